/*
 * Builds the home screen: a vertical list of drawing categories, a More Apps entry, rows linking
 * to other applications, and an exit dialog on back. When NetworkManager reports a connection, the
 * ImageObject from SimpleService is saved as JSON in activity preferences and rendered. Offline,
 * that saved copy is read back and rendered the same way. Both paths refill the static lists in
 * share (datalist, imagesbitmap, all_list) and start one Glide bitmap load per image of each
 * category's first step. add_data then turns each all_list entry into a row in lv_main, and
 * category rows open ImageGallery with their position.
 */
package com.va.learntodrawpokemon.Activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.va.learntodrawpokemon.Model.BimapObj;
import com.va.learntodrawpokemon.Model.ImageObject;
import com.va.learntodrawpokemon.Model.common;
import com.va.learntodrawpokemon.R;
import com.va.learntodrawpokemon.Share.NetworkManager;
import com.va.learntodrawpokemon.Share.share;
import com.va.learntodrawpokemon.WebService.SimpleService;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomePage extends AppCompatActivity {
    /**
     * Assigned in InitView; setToolbar looks the same view id up into a local variable of its own.
     */
    private Toolbar toolbar;
    /**
     * Container that receives one inflated row per rendered all_list entry; it is emptied before
     * each rebuild so rows are never appended twice.
     */
    private LinearLayout lv_main;
    private static final String TAG = HomePage.class.getSimpleName();
    /**
     * Activity-scoped preferences from getPreferences, holding the last fetched ImageObject as
     * JSON under the key ImageObject.
     */
    SharedPreferences mPrefs;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_page);
        setToolbar();

        // Must be set before InitViewAction, since the online branch writes this store and the
        // offline branch reads it.
        mPrefs = getPreferences(MODE_PRIVATE);
        /** Invoke Methods **/
        InitView();
        // Runs after InitView because both of its branches add rows to lv_main.
        InitViewAction();

    }

    /**
     * Uses the toolbar as the support action bar with white title text and makes the share icon
     * call initShareIntent.
     */
    private void setToolbar(){
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        ImageView iv_share = (ImageView)findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntent();
            }
        });
    }
    /**
     * Offers a plain-text share through the system chooser, with the app name as subject and a
     * store address built from getPackageName(), so it always names the installed package. Any
     * exception is only printed, so a failed share leaves the screen as it was.
     */
    private void initShareIntent() {

        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download amazing application " + getResources().getString(R.string.app_name) + " from play store.\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "send"));
        } catch (Exception e1) {
            e1.printStackTrace();

        }
    }
    /**
     * This method initialize the views.
     */
    private void InitView() {
        lv_main = (LinearLayout) findViewById(R.id.lv_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

    }

    /**
     * This method applies action to the views.
     */
    private void InitViewAction() {
        // Indeterminate and not cancelable (last two arguments). It is dismissed at the end of
        // this method in both branches.
        final ProgressDialog pd = ProgressDialog.show(HomePage.this, "", "Loading..",true, false);

        // check internet connection.

        if (NetworkManager.isInternetConnected(getApplicationContext()))
        {
            // On success the response is cached and then rendered. On failure only a toast appears
            // and lv_main keeps whatever rows it already had.
            SimpleService.get().getstatusObj(
                    new Callback<ImageObject>() {
                        @Override
                        public void success(final ImageObject mainobj, Response result) {
                            Log.e(TAG, "SimpleService");
                            //save json
                            SharedPreferences.Editor prefsEditor = mPrefs.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(mainobj);
                            prefsEditor.putString("ImageObject", json);
                            // commit writes synchronously, so the cache is stored before any
                            // rendering; the offline branch reads this same key.
                            prefsEditor.commit();
                            // A screen that was left or rotated meanwhile only keeps the cache.
                            if (isDestroyed()) return;


                            // A second dialog, local to this callback, covers the rebuild and is
                            // cancelled at its end.
                            final ProgressDialog pd = ProgressDialog.show(HomePage.this, "", "Loading..", true, false);
                            pd.show();

                            // datalist is emptied and then replaced by the response's list, so
                            // later reads see only mainobj.data.
                            share.datalist.clear();
                            /** main data **/

                            share.datalist=mainobj.data;

                            // Old rows and old bitmap lists are dropped so the rebuild starts from
                            // nothing.
                            if(lv_main.getChildCount()>0){
                                lv_main.removeAllViews();
                            }
                            if(share.imagesbitmap.size()>0){
                                share.imagesbitmap.clear();
                            }
                            for(int j=0;j<share.datalist.size();j++){
                                // Each category gets a list with one null slot per image of its
                                // first step; e.g. a first step with 4 images gives four nulls.
                                // Every entry therefore needs at least one step.
                                final ArrayList<Bitmap> bitmaps = new ArrayList<>(Collections.nCopies(share.datalist.get(j).steps.get(0).images.size(), (Bitmap) null));
                                for(int k=0;k<share.datalist.get(j).steps.get(0).images.size();k++){
                                    // A final copy of k, so each target writes into its own slot.
                                    final int index = k;
                                    // Glide loads run asynchronously. Each slot of the bitmaps list
                                    // stays null until its load finishes, so it may still hold
                                    // nulls when it is stored below. Each bitmap is
                                    // requested at 200 by 200.
                                    Glide.with(HomePage.this).load("http://images.example/art_work/assets/images/sub_category/"+ share.datalist.get(j).steps.get(0).images.get(k).image).asBitmap().into(
                                            new SimpleTarget<Bitmap>(200,200) {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                                                {
                                                    // Bitmaps arrive in completion order, so each one goes
                                                    // to its image's place in the list.
                                                    bitmaps.set(index, resource);
                                                }

                                                @Override
                                                public void onLoadFailed(Exception e, Drawable errorDrawable)
                                                {
                                                    super.onLoadFailed(e, errorDrawable);
                                                    // A failed image is only logged, so its slot stays
                                                    // null.
                                                    Log.e("errrooooorrrrrr", "eeeerrrrrroooorrr" + e.toString());
                                                }
                                            });

                                }
                                BimapObj obj = new BimapObj();
                                obj.setImagesbit(bitmaps);
                                Log.e("bitmaps size", "bitmaps size" + bitmaps.size());
                                // Added in datalist order, so position j of share.imagesbitmap
                                // belongs to position j of share.datalist.
                                share.imagesbitmap.add(obj);
                            }

                            if(share.all_list.size()>0){
                                share.all_list.clear();
                            }

                            // Runs datalist.size()+1 times. Positions 0 to size-1 become category
                            // rows (row_type 1), and the last pass adds the More Apps row
                            // (row_type 3). That row borrows thumb, type and steps from the first
                            // category, so at least one category is required here.
                            for(int i=0;i<share.datalist.size()+1;i++){
                                common c = new common();

                                if(i<share.datalist.size()) {
                                    c.category = share.datalist.get(i).category;
                                    c.thumb_image = share.datalist.get(i).thumb_image;
                                    c.type = share.datalist.get(i).type;
                                    c.steps = share.datalist.get(i).steps;
                                    c.row_type = "1";

                                }else {
                                    c.category = "More Apps";
                                    c.thumb_image = share.datalist.get(0).thumb_image;
                                    c.type = share.datalist.get(0).type;
                                    c.steps = share.datalist.get(0).steps;
                                    c.row_type = "3";
                                }
                                share.all_list.add(c);

                            }

                            // Each application becomes a row_type 2 entry after More Apps, with
                            // its link kept in type and its short description as the single step.
                            // An entry whose link equals the fixed store address below, compared
                            // ignoring case, is left out.
                            for(int j=0;j<share.applicationlist.size();j++){
                                if(!share.applicationlist.get(j).link.equalsIgnoreCase("https://play.google.com/store/apps/details?id=com.va.learntodrawpokemon&rdid=com.va.learntodrawpokemon")){
                                    common c = new common();
                                    c.category = share.applicationlist.get(j).name;
                                    c.thumb_image = share.applicationlist.get(j).icon;
                                    c.type = share.applicationlist.get(j).link;
                                    ImageObject.dataobj.stepobj obj = new ImageObject.dataobj.stepobj();
                                    obj.step = share.applicationlist.get(j).short_description;
                                    c.steps.add(obj);
                                    c.row_type = "2";
                                    share.all_list.add(c);
                                }
                            }

                            lv_main.removeAllViews();
                            for(int k=0;k<share.all_list.size();k++){
                                // The More Apps row, at position datalist.size(), is skipped only
                                // when no application rows follow it. E.g. 3 categories and no
                                // apps: all_list has 4 entries and position 3 is skipped. With 3
                                // categories and 2 apps there are 6 entries, and position 3 is
                                // shown as a header above them.
                                if(share.datalist.size()==k && share.all_list.size()==share.datalist.size()+1)
                                    continue;
                                add_data(k);
                            }
                            // Closes only the callback's own dialog; the one from the start of the
                            // method was dismissed already.
                            pd.cancel();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // No cached data is loaded on failure, so the screen stays as it was
                            // before the request.
                            Toast.makeText(getApplicationContext(),"Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();

                            Log.e("error","error"+error);
                        }
                    });
        }else{
            Gson gson = new Gson();

            //retrive json
            String json = mPrefs.getString("ImageObject", "");
            final ImageObject mainobj = gson.fromJson(json, ImageObject.class);
            if(mainobj!=null) {
                // The rest of this branch matches the online rebuild, fed from the cached object
                // instead of a response.
                share.datalist.clear();
                /** main data **/

                share.datalist = mainobj.data;

                if (lv_main.getChildCount() > 0) {
                    lv_main.removeAllViews();
                }
                if (share.imagesbitmap.size() > 0) {
                    share.imagesbitmap.clear();
                }
                for (int j = 0; j < share.datalist.size(); j++) {
                    final ArrayList<Bitmap> bitmaps = new ArrayList<>(Collections.nCopies(share.datalist.get(j).steps.get(0).images.size(), (Bitmap) null));
                    for (int k = 0; k < share.datalist.get(j).steps.get(0).images.size(); k++) {
                        final int index = k;
                        // Glide is bound to this activity here; each load fills its slot the same
                        // way as in the online path.
                        Glide.with(this).load("http://images.example/art_work/assets/images/sub_category/" + share.datalist.get(j).steps.get(0).images.get(k).image).asBitmap().into(
                                new SimpleTarget<Bitmap>(200, 200) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        bitmaps.set(index, resource);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        Log.e("errrooooorrrrrr", "eeeerrrrrroooorrr" + e.toString());
                                    }
                                });

                    }
                    BimapObj obj = new BimapObj();
                    obj.setImagesbit(bitmaps);
                    Log.e("bitmaps size", "bitmaps size" + bitmaps.size());
                    share.imagesbitmap.add(obj);
                }

                if (share.all_list.size() > 0) {
                    share.all_list.clear();
                }

                // Same row layout as online: categories, one More Apps row taken from the first
                // category, then application rows.
                for (int i = 0; i < share.datalist.size() + 1; i++) {
                    common c = new common();

                    if (i < share.datalist.size()) {
                        c.category = share.datalist.get(i).category;
                        c.thumb_image = share.datalist.get(i).thumb_image;
                        c.type = share.datalist.get(i).type;
                        c.steps = share.datalist.get(i).steps;
                        c.row_type = "1";

                    } else {
                        c.category = "More Apps";
                        c.thumb_image = share.datalist.get(0).thumb_image;
                        c.type = share.datalist.get(0).type;
                        c.steps = share.datalist.get(0).steps;
                        c.row_type = "3";
                    }
                    share.all_list.add(c);
                }

                for (int j = 0; j < share.applicationlist.size(); j++) {
                    if (!share.applicationlist.get(j).link.equalsIgnoreCase("https://play.google.com/store/apps/details?id=com.va.learntodrawpokemon&rdid=com.va.learntodrawpokemon")) {
                        common c = new common();
                        c.category = share.applicationlist.get(j).name;
                        c.thumb_image = share.applicationlist.get(j).icon;
                        c.type = share.applicationlist.get(j).link;
                        ImageObject.dataobj.stepobj obj = new ImageObject.dataobj.stepobj();
                        obj.step = share.applicationlist.get(j).short_description;
                        c.steps.add(obj);
                        c.row_type = "2";
                        share.all_list.add(c);
                    }
                }

                lv_main.removeAllViews();
                // Offline, every row_type 3 entry is skipped whether or not application rows
                // follow. The online loop keeps the More Apps header when application rows exist.
                for (int k = 0; k < share.all_list.size(); k++) {
                    if (share.all_list.get(k).row_type.equalsIgnoreCase("3"))
                        continue;
                    add_data(k);
                }
            }else{
                // Neither network nor cache: only the connectivity dialog is shown, and no rows
                // are built.
                NetworkManager.isInternetConnectedDialog(this);

            }
        }
        // In the online branch this runs once the request has been handed to SimpleService, not
        // after the callback.
        pd.dismiss();
    }


    /**
     * Inflates and fills one row for all_list position k and appends it to lv_main, so rows appear
     * in call order. row_type selects layout and content: 1 is a category, 2 an application link,
     * 3 the More Apps header. The click handler reads all_list when tapped, so it uses whatever
     * entry sits at k at that moment.
     */
    private void add_data(final int k) {
        final View view_row;
        LayoutInflater inflector = getLayoutInflater();
        // Only the More Apps header uses row_common2; the other two row types share row_common.
        if(share.all_list.get(k).row_type.equalsIgnoreCase("3")){
            view_row = inflector.inflate(R.layout.row_common2, null,false);
        }else
            view_row = inflector.inflate(R.layout.row_common, null,false);
        /** views **/
        final ImageView iv_thumb=(ImageView) view_row.findViewById(R.id.iv_thumb);
        final TextView tv_title=(TextView) view_row.findViewById(R.id.tv_title);
        final TextView tv_description=(TextView) view_row.findViewById(R.id.tv_description);
        final TextView tv_type=(TextView) view_row.findViewById(R.id.tv_type);

        final LinearLayout ll_easy=(LinearLayout) view_row.findViewById(R.id.ll_easy);
        final LinearLayout ll_hard=(LinearLayout) view_row.findViewById(R.id.ll_hard);
        final LinearLayout ll_normal=(LinearLayout) view_row.findViewById(R.id.ll_normal);
        final LinearLayout ll_level_main=(LinearLayout) view_row.findViewById(R.id.ll_level_main);
        final LinearLayout ll_row=(LinearLayout) view_row.findViewById(R.id.ll_row);
        final ImageView iv_arrow=(ImageView)view_row.findViewById(R.id.iv_arrow);
        // Hidden by default and shown again only for application rows.
        iv_arrow.setVisibility(View.GONE);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The thumbnail is square, 30% of display width on both sides; e.g. a 1080 px wide screen
        // gives 324 by 324.
        int newwidth = (int) (width  * 0.3);
        int newheight= (int) (width  * 0.3);
        // The existing LayoutParams object is edited in place. The row is not attached yet, so its
        // first layout uses the new size.
        ViewGroup.LayoutParams params = iv_thumb.getLayoutParams();
        params.width=newwidth;
        params.height=newheight;

        // Category rows show the difficulty panel, load the thumbnail from the category-thumbnail
        // path, and count the first step's images; e.g. 12 images gives "12 Steps".
        if(share.all_list.get(k).row_type.equalsIgnoreCase("1")){
            ll_level_main.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load("http://images.example/art_work/assets/images/category_thumb/"+share.all_list.get(k).thumb_image).into(iv_thumb);
            tv_description.setText(share.all_list.get(k).steps.get(0).images.size()+" Steps");
        }
        else if(share.all_list.get(k).row_type.equalsIgnoreCase("3")){
            // The header row keeps only its title, in white on the share colour background.
            tv_description.setVisibility(View.GONE);
            tv_title.setTextColor(getResources().getColor(R.color.white));
            ll_row.setBackgroundColor(getResources().getColor(R.color.share));

            ll_level_main.setVisibility(View.GONE);
            iv_thumb.setVisibility(View.GONE);
        }else{
            // Application rows load the icon address as given. They size the thumbnail from both
            // width and height; e.g. 1080 by 1920 gives 216 by 384.
            ll_level_main.setVisibility(View.GONE);

            Glide.with(getApplicationContext()).load(share.all_list.get(k).thumb_image).into(iv_thumb);
            tv_description.setText(share.all_list.get(k).steps.get(0).step);
            iv_arrow.setVisibility(View.VISIBLE);
            tv_description.setTextColor(Color.GRAY);
            int newwidth2 = (int) (width * 0.2);
            int newheight2= (int) (height * 0.2);
            params.width=newwidth2;
            params.height=newheight2;

            tv_description.setTextAppearance(HomePage.this, R.style.regularFontDemo);
            tv_title.setTextAppearance(HomePage.this, R.style.regularFontDemo);
        }
        // Set for all three row types; for application rows this is the application name.
        tv_title.setText(share.all_list.get(k).category);
        
        // Matches the difficulty ignoring case. For application rows type holds a link, so no
        // branch matches and the level views keep their layout defaults inside an already hidden
        // panel.
        if(share.all_list.get(k).type.equalsIgnoreCase("easy")){
            ll_easy.setVisibility(View.VISIBLE);
            ll_normal.setVisibility(View.GONE);
            tv_type.setText("Easy");
            ll_hard.setVisibility(View.GONE);
        }
        else if(share.all_list.get(k).type.equalsIgnoreCase("medium")){
            ll_easy.setVisibility(View.GONE);
            tv_type.setText("Medium");
            ll_normal.setVisibility(View.VISIBLE);
            ll_hard.setVisibility(View.GONE);
        }
        else if(share.all_list.get(k).type.equalsIgnoreCase("hard")){
            ll_easy.setVisibility(View.GONE);
            tv_type.setText("Hard");
            ll_normal.setVisibility(View.GONE);
            ll_hard.setVisibility(View.VISIBLE);
        }

        view_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(share.all_list.get(k).row_type.equalsIgnoreCase("1")) {
                    Intent go2gallery = new Intent(getApplicationContext(), ImageGallery.class);
                    // k is the all_list position. Category rows are added first, so it equals the
                    // category's index in share.datalist and share.imagesbitmap.
                    go2gallery.putExtra("position", k);
                    startActivity(go2gallery);
                }else if(!share.all_list.get(k).row_type.equalsIgnoreCase("3")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(share.all_list.get(k).type));
                    startActivity(Intent.createChooser(intent, "Choose browser"));
                }
            }
        });
        lv_main.addView(view_row);

    }
    @Override
    public void onBackPressed() {
        try {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exit_screen);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The variables are named by role, not by layout id: in_add opens the store, rate_no
            // exits, not_now closes the dialog.
            TextView tv_rate = (TextView) dialog.findViewById(R.id.in_add);
            TextView tv_yes = (TextView) dialog.findViewById(R.id.rate_no);
            TextView tv_no = (TextView) dialog.findViewById(R.id.not_now);
            tv_no.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    // The notification is posted before finish(), so it outlives the closing
                    // screen.
                    localNotification();
                    finish();
                }
            });
            tv_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Opens the store page for the installed package through the market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }
            });

            dialog.show();
        } catch (Exception e) {
            // A failure while building the dialog is only printed, and the back press then does
            // nothing.
            e.printStackTrace();
        }
    }
    /**
     * Posts a notification titled with the app name that reopens HomePage when tapped; auto-cancel
     * removes it after the tap.
     */
    private void localNotification() {

        try {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.logo);

            Intent intent = new Intent(this, HomePage.class);
            // Request code 0 with FLAG_UPDATE_CURRENT, so repeated calls reuse one PendingIntent
            // and refresh its contents.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            /**Creating the notification builder object*/
            NotificationCompat.Builder b = new NotificationCompat.Builder(this);
            // setDefaults is called twice, and the second call replaces the first, leaving default
            // sound and lights.
            b.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(bm)
                    .setSmallIcon(R.drawable.logo)
                    .setTicker(getResources().getString(R.string.app_name))
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText("Try now!")
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setContentIntent(contentIntent);

            /** Add the notification */
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // A fixed id of 1, so a new post replaces an earlier notification from here instead of
            // adding another.
            notificationManager.notify(1, b.build());

        } catch (Exception e) {
            // A failure is only printed; the exit in progress still goes ahead.
            e.printStackTrace();
        }

    }


}
