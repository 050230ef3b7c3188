/*
 * Presents the images of the first step of the selected entry in share.datalist as swipeable,
 * zoomable pages, with prev/next arrows, a "page / total" counter, an interstitial ad requested
 * when the last page is reached, and a toolbar action that shares the current image. The entry
 * index comes from the "position" intent extra and is stored in share.position. The page listener
 * writes the visible page into share.current_item_position, which the share action reads later.
 * Every page view is built and starts loading once in onCreate, and MainPagerAdapter then attaches
 * and detaches these prebuilt views.
 */
package com.va.learntodrawpokemon.Activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.va.learntodrawpokemon.R;
import com.va.learntodrawpokemon.Share.share;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ImageGallery extends AppCompatActivity {

    ImageLoader imageLoader;
    Toolbar toolbar;
    TextView tv_pagenumber, tv_title;
    MainPagerAdapter adapt;
    private ViewPager view_pager;
    ImageView iv_next, iv_prev;
    ArrayList<Bitmap> imgs = new ArrayList<Bitmap>();
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Static, so the last scrolled page index is shared by every instance of this activity; only
     * onPageScrolled writes it.
     */
    private static int currentPage = 0;
    private int position1 = 0;
    AdRequest ins_adRequest;

    private static final String TAG = ImageGallery.class.getSimpleName();


    private int temp = 0;
    /**
     * Gate for the interstitial: it stays false until setup ends in onCreate and is cleared again
     * by LoadAds, so each activity instance requests at most one ad.
     */
    private boolean is_show_ads = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_gallery);
        imageLoader = ImageLoader.getInstance();
        // Order matters: SetToolBar and InitViewAction use the views looked up by InitView, and
        // tv_title is found inside the toolbar, so the toolbar must already be resolved.
        InitView();
        SetToolBar();
        InitViewAction();
        is_show_ads = true;

    }

    private void InitView() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_pagenumber = (TextView) findViewById(R.id.tv_gallery_pagenumber);
        iv_prev = (ImageView) findViewById(R.id.iv_gallery_prev);
        iv_next = (ImageView) findViewById(R.id.iv_gallery_next);
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
    }

    private void SetToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void InitViewAction() {
        try {
            iv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ViewPager clamps the requested item to the valid range, so tapping past the
                    // first or last page leaves the pager where it is.
                    position1++;
                    view_pager.setCurrentItem(view_pager.getCurrentItem() + 1);
                }
            });
            iv_prev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position1--;
                    view_pager.setCurrentItem(view_pager.getCurrentItem() - 1);
                }
            });
            // Defaults to entry 0 when the extra is absent; the value goes into shared static
            // state so the share action and page listener read the same entry.
            share.position = getIntent().getIntExtra("position", 0);

            adapt = new MainPagerAdapter();
            Log.e("size", "size" + share.datalist.get(share.position).steps.get(0).images.size());
            tv_title.setText(share.datalist.get(share.position).category);
            // Builds one page per image up front; each page owns its spinner, retry button and
            // zoom view, captured by that page's load callbacks.
            for (int o = 0; o < share.datalist.get(share.position).steps.get(0).images.size(); o++) {
                View view_page = getLayoutInflater().inflate(R.layout.ll_include_image, null, false);
                final ZoomImageView iv_zoom = (ZoomImageView) view_page.findViewById(R.id.iv_gallery_image);
                final ProgressBar progress = (ProgressBar) view_page.findViewById(R.id.progress);
                final Button btn_tryagain = (Button) view_page.findViewById(R.id.btn_tryagain);
                // Final copy of the loop counter so the retry listener, which runs later, fetches
                // the image for its own page.
                final int index = o;
                btn_tryagain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry fetches the same URL again; on success it hides the button and
                        // reveals the image, and on another failure it shows the button again.
                        imageLoader.loadImage("http://admin.studio.example/art_work/assets/images/sub_category/" + share.datalist.get(share.position).steps.get(0).images.get(index).image, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                Log.e("called", "called");
                                progress.setVisibility(View.GONE);
                                btn_tryagain.setVisibility(View.GONE);
                                iv_zoom.setVisibility(View.VISIBLE);
                                iv_zoom.setImageBitmap(loadedImage);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                progress.setVisibility(View.GONE);
                                btn_tryagain.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
                // Initial page state is spinner shown and image hidden; exactly one of image or
                // retry button becomes visible once the async load completes or fails.
                progress.setVisibility(View.VISIBLE);
                iv_zoom.setVisibility(View.GONE);
                Log.e("called", "called" + share.datalist.get(share.position).steps.get(0).images.get(o).image);
                imageLoader.loadImage("http://admin.studio.example/art_work/assets/images/sub_category/" + share.datalist.get(share.position).steps.get(0).images.get(o).image, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Log.e("called", "called");
                        progress.setVisibility(View.GONE);
                        btn_tryagain.setVisibility(View.GONE);
                        iv_zoom.setVisibility(View.VISIBLE);
                        iv_zoom.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        progress.setVisibility(View.GONE);
                        btn_tryagain.setVisibility(View.VISIBLE);
                    }
                });
                // Because o counts up from 0 and equals the list size each time, inserting at o
                // appends pages in image order.
                adapt.addView(view_page, o);
                view_pager.setAdapter(adapt);
            }
            view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Called while scrolling and at first layout with the leftmost visible page,
                    // so the counter and share.current_item_position follow the page in view.
                    currentPage = position;
                    share.current_item_position = position;
                    // Shown one-based: with 10 images, position 2 displays "3 / 10".
                    String txt = (currentPage + 1) + " / " + share.datalist.get(share.position).steps.get(0).images.size();
                    tv_pagenumber.setText(txt);
                    // With 10 images the ad is requested when position 9 is reached, and only
                    // while the gate is still open.
                    if (is_show_ads) {
                        Log.e(TAG, "currentPage : " + (currentPage + 1) + " " + share.datalist.get(share.position).steps.get(0).images.size());
                        // Show an interstitial once the last page is reached
                        if ((currentPage + 1) == share.datalist.get(share.position).steps.get(0).images.size()) {
                            LoadAds();
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } catch (Exception e) {
            // Any failure during setup, such as an out-of-range entry or a missing step 0, is only
            // printed; the screen then stays partly set up.
            e.printStackTrace();
        }
    }


    private InterstitialAd mInterstitialAd;
    /**
     * Creates a new interstitial, builds a request and starts loading it asynchronously; the ad is
     * shown from the load callback, not here.
     */
    private void LoadAds() {

        // Closed first so that further scroll callbacks on the last page do not start more ad
        // loads.
        is_show_ads = false;
        Log.e("Ads_Loading", "Ads_Loading");
        mInterstitialAd = new InterstitialAd(ImageGallery.this);
        mInterstitialAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.app_interstrial_unit_id));

        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The device's ANDROID_ID is hashed with md5 and uppercased, and that is the identifier
        // passed to addTestDevice below.
        String deviceId = md5(android_id).toUpperCase();
        Log.i("device id=", deviceId);
        // Only a debuggable build asks for test ads on this device.
        AdRequest.Builder ins_builder = new AdRequest.Builder();
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ins_builder.addTestDevice(deviceId);
        }
        ins_adRequest = ins_builder.build();
        mInterstitialAd.loadAd(ins_adRequest);
        // Shows the ad only after it has finished loading, and only if it is still loaded at that
        // moment.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        // Whether this device counts as a test device for the request is only logged; nothing
        // depends on it.
        boolean isTestDevice = ins_adRequest.isTestDevice(this);
        Log.v("TAG", "is Admob Test Device ? " + deviceId + " " + isTestDevice);
        Log.e("TAG", "deviceid : " + deviceId);
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset: 16
     * bytes give 32 characters. If MD5 is unavailable it returns an empty string.
     */
    public String md5(String s) {
        String digest = "";
        try {
            //Create MD5 Hash
            MessageDigest md5 = MessageDigest
                    .getInstance("MD5");
            md5.update(s.getBytes());
            byte messageDigest[] = md5.digest();

            //Create Hex String
            StringBuffer hexString = new StringBuffer();
            // Masking with 0xFF makes negative bytes print as two hex digits: byte -1 becomes 255,
            // written "ff".
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));

            digest = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    private void showInterstitial() {
        // Guards against showing an interstitial whose load has not completed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Adds the share action handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_gallery_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                try {
                    // Fetches the image for the last page recorded by onPageScrolled, usually
                    // served from the loader's cache, then shares it once the bitmap is available.
                    imageLoader.loadImage("http://admin.studio.example/art_work/assets/images/sub_category/" + share.datalist.get(share.position).steps.get(0).images.get(share.current_item_position).image, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            try {
                                File localFile;
                                String fileExtension;
                                fileExtension = ".png";
                                // Each share writes a new uniquely named PNG in the external cache
                                // directory.
                                localFile = File.createTempFile("file", fileExtension,
                                        getExternalCacheDir());

                                try {
                                    FileOutputStream fOut = new FileOutputStream(localFile);
                                    // PNG is lossless, so the quality value of 100 has no effect
                                    // on the output.
                                    loadedImage.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                    fOut.flush();
                                    fOut.close();


                                    localFile.setReadable(true, false);

                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    // Starts the chooser target in a new task, and the share text
                                    // carries a store link built from this app's package name.
                                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(localFile));
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Its awesome, Check out this app! \nDownload it for free at \nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                                    shareIntent.setType("image/png");
                                    ImageGallery.this.startActivity(shareIntent);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            Toast.makeText(getApplicationContext(), "Image Not Available", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // The toolbar's up arrow just closes the gallery, the same as pressing back.
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only for the share and home cases, marking the item as handled.
        return true;
    }

    /**
     * Serves a fixed list of prebuilt page views. Each view is its own key object, so pages are
     * attached and detached but never recreated.
     */
    public class MainPagerAdapter extends PagerAdapter {

        private ArrayList<View> views = new ArrayList<View>();

        @Override
        public int getItemPosition(Object object) {

            // A view no longer in the list reports POSITION_NONE, so the pager drops it on the
            // next data change; otherwise the view keeps its list index.
            int index = views.indexOf(object);
            if (index == -1)
                index = POSITION_NONE;
            return index;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Attaches the stored view for this position and returns it as the page's key.
            View v = views.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the container; it stays in the list so it can be
            // attached again when the user swipes back.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity because instantiateItem returns the view itself as the key.
            return view == object;
        }

        /**
         * Inserts at the given index, shifting later pages, and returns that same index.
         */
        public int addView(View v, int position) {
            views.add(position, v);
            return position;
        }
    }
}
