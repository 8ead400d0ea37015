/*
 * Runs the main settings screen. On creation it restarts the overlay service, marks the current
 * clock family (edge, digital or analog), and wires the drawer and the service toggle. Each button
 * or drawer handler sets selectedStyle to a code from 1 to 7 and calls launchSelectedStyle. That
 * method shows loadingDialog and then either loads an interstitial ad when a network is connected
 * or connecting, or waits 1000 ms when offline. The offline timer and the ad's dismiss and error
 * callbacks read selectedStyle when they fire and map it to a screen, so it must be set before the
 * launch call.
 */
package ixlatra.alwaysondisplay.amoled.Luko_activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ixlatra.alwaysondisplay.amoled.Luko_new_style.Luko_AnalogClockActivity;
import ixlatra.alwaysondisplay.amoled.Luko_new_style.Luko_DigitalClocksActivity;
import ixlatra.alwaysondisplay.amoled.Luko_new_style.Luko_SidebarClockActivity;
import ixlatra.alwaysondisplay.amoled.Luko_services.Luko_OverlayService;
import ixlatra.alwaysondisplay.amoled.R;
import ixlatra.alwaysondisplay.amoled.Splash.Splesh.StartBtnActivity;

import unnamed.AppPreferences;
import unnamed.ClockPreviewAdapter;
import unnamed.LoadingDialog;

@SuppressLint("WrongConstant") public class Luko_FirstActivity extends Activity
    implements NavigationView.OnNavigationItemSelectedListener, Animation.AnimationListener {
    /**
     * Each family has a plain row and a selected row; refreshLayoutSelection leaves exactly one
     * selected row showing and shows the other two families plain.
     */
    LinearLayout analogRow, analogSelectedRow, digitalRow, digitalSelectedRow, edgeRow,
    edgeSelectedRow;
    ImageView previewImage;
    /**
     * Destination code, read by the callbacks in launchSelectedStyle and
     * showInterstitialThenLaunch when they fire rather than when they are set up.
     */
    int selectedStyle;
    ImageView firstServiceButton, drawerButton;



    AppPreferences prefs;



    LoadingDialog loadingDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.luko_activity_first);

        // Created once here and reused by every launchSelectedStyle call.
        loadingDialog = new LoadingDialog(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        previewImage = (ImageView) findViewById(R.id.iv_preview);

        drawerButton = (ImageView) findViewById(R.id.iv_drawer);
        this.prefs = new AppPreferences(this);



        firstServiceButton = (ImageView) findViewById(R.id.btn_Firstservice);
        firstServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored flag, not the service's actual state, picks the direction; the return
                // keeps the off branch from falling through into the start.
                if (AppPreferences.isServiceEnabled()) {
                    firstServiceButton.setBackgroundResource(R.drawable.toggle_off);
                    stopService(new Intent(Luko_FirstActivity.this, Luko_OverlayService.class));
                    AppPreferences.setServiceEnabled(false);
                    return;
                }
                startService(new Intent(Luko_FirstActivity.this, Luko_OverlayService.class));
                firstServiceButton.setBackgroundResource(R.drawable.toggle_on);
                AppPreferences.setServiceEnabled(true);
            }
        });







        // Declared final so the drawer button's listener can open it later.
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Navigation taps arrive in onNavigationItemSelected.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);










        // Stopping before starting restarts the service on every creation of this screen, and the
        // flag is forced true to match, whatever it held before.
        Intent i = new Intent(this, Luko_OverlayService.class);
        stopService(i);
        startService(i);
        AppPreferences.setServiceEnabled(true);


        // The locked flag is cleared on every creation of this screen, separately from the service
        // state.
        AppPreferences.setLocked(false);


        this.analogRow = (LinearLayout) findViewById(R.id.ll_analog);
        this.analogSelectedRow = (LinearLayout) findViewById(R.id.ll_analog_sel);
        this.digitalRow = (LinearLayout) findViewById(R.id.ll_digi);
        this.digitalSelectedRow = (LinearLayout) findViewById(R.id.ll_digi_sel);
        this.edgeRow = (LinearLayout) findViewById(R.id.ll_edge);
        this.edgeSelectedRow = (LinearLayout) findViewById(R.id.ll_edge_sel);
        // All six rows must be found before this call, since refreshLayoutSelection and
        // resetLayouts touch every one of them.
        refreshLayoutSelection();
    }

    private void refreshLayoutSelection() {
        // The edge choice wins over the numeric style; otherwise the two checks cover every int.
        // For example, style 2 marks digital and style 10 marks analog.
        if (AppPreferences.isEdgeClockSelected()) {
            // Each branch resets first so that only one selected row ends up shown.
            resetLayouts();
            this.edgeRow.setVisibility(View.GONE);
            this.edgeSelectedRow.setVisibility(View.VISIBLE);
        } else if (AppPreferences.getClockStyle() <= 3) {
            resetLayouts();
            this.digitalRow.setVisibility(View.GONE);
            this.digitalSelectedRow.setVisibility(View.VISIBLE);
        } else if (AppPreferences.getClockStyle() >= 4) {
            resetLayouts();
            this.analogRow.setVisibility(View.GONE);
            this.analogSelectedRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts all three families back to unselected: plain rows shown, selected rows gone.
     */
    private void resetLayouts() {
        this.analogRow.setVisibility(View.VISIBLE);
        this.analogSelectedRow.setVisibility(View.GONE);
        this.digitalRow.setVisibility(View.VISIBLE);
        this.digitalSelectedRow.setVisibility(View.GONE);
        this.edgeRow.setVisibility(View.VISIBLE);
        this.edgeSelectedRow.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the first back press; only once it is closed does back leave this
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        // After the default handling, StartBtnActivity is opened and this activity is finished, so
        // leaving by back leads there.
        super.onBackPressed();
        startActivity(new Intent(this, StartBtnActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-marks the family so that a style saved while another screen was in front shows on
        // return.
        refreshLayoutSelection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.action_settings) {
            // The settings item is reported as handled but does nothing.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // nav_camera only closes the drawer, which the shared close after this chain also does for
        // every item.
        if (id == R.id.nav_camera) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (id == R.id.nav_guide) {
            // The flag must be set before launching: Luko_GuideActivity shows its pages only while
            // the flag is set, clears it, and otherwise sends the user straight back here.
            AppPreferences.setGuidePending(true);
            selectedStyle = 7;
            launchSelectedStyle();

        }


        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * TextFont sets code 1, which launchSelectedStyle and the ad callbacks map to
     * Luko_AnalogClockActivity; the handlers below follow the same pattern.
     */
    public void TextFont(View view) 
    {

        selectedStyle = 1;
        launchSelectedStyle();


    }

    /**
     * Code 2 opens Luko_DigitalClocksActivity.
     */
    public void ClockStyle(View view)
    {
        selectedStyle = 2;
        launchSelectedStyle();
    }

    /**
     * Code 3 opens Luko_SidebarClockActivity.
     */
    public void ClockStyleNew(View view) {

        selectedStyle = 3;
        launchSelectedStyle();
    }

    /**
     * Code 4 opens Luko_MemoActivity.
     */
    public void MemoText(View view)
    {
        selectedStyle = 4;
        launchSelectedStyle();
    }

    /**
     * Code 5 opens Luko_CustomizeClocks.
     */
    public void CustomizeSetting(View view) 
    {
        selectedStyle = 5;
        launchSelectedStyle();
    }

    /**
     * Code 6 opens Luko_TextFontsActivity.
     */
    public void CustomizeClocks(View view) 
    {
        selectedStyle = 6;
        launchSelectedStyle();
    }




    /**
     * Opens Luko_OnLockActivity straight away, with no loading dialog, delay or ad.
     */
    public void PreviewLayout(View view){

        startActivity(new Intent(this, Luko_OnLockActivity.class));
    }


    /**
     * Reuses the one loadingDialog from onCreate and replaces its adapter and dismiss listener on
     * each call. The dialog is made non-cancelable, so the timer or the ad callbacks below are
     * what close it.
     */
    private void launchSelectedStyle(){

        loadingDialog.adapter = new ClockPreviewAdapter(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        loadingDialog.show();

        // Connected or connecting takes the ad path; anything else, including no active network,
        // takes the fixed delay.
        boolean networkConnected = isNetworkConnected();
        if(networkConnected){
            showInterstitialThenLaunch();
        }else{

            // Offline, the dialog stays up for 1000 ms and then the code picks the screen; a code
            // outside 1 to 7 only dismisses the dialog. Code 7 also finishes this screen, since
            // the guide's back press starts a fresh Luko_FirstActivity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    if (selectedStyle == 1) {
                        startActivity(new Intent(Luko_FirstActivity.this, Luko_AnalogClockActivity.class));
                    } else if (selectedStyle == 2) {
                        startActivity(new Intent(Luko_FirstActivity.this, Luko_DigitalClocksActivity.class));
                    } else if (selectedStyle == 3) {
                        startActivity(new Intent(Luko_FirstActivity.this, Luko_SidebarClockActivity.class));
                    } else if (selectedStyle == 4) {
                        startActivity(new Intent(Luko_FirstActivity.this, Luko_MemoActivity.class));
                    } else if (selectedStyle == 5) {
                        startActivity(new Intent(Luko_FirstActivity.this, Luko_CustomizeClocks.class));
                    } else if (selectedStyle == 6) {
                        startActivity(new Intent(Luko_FirstActivity.this, Luko_TextFontsActivity.class));
                    }else if (selectedStyle == 7) {
                        startActivity(new Intent(Luko_FirstActivity.this, Luko_GuideActivity.class));
                        finish();
                    }
                }
            },1000);

        }

    }


    /**
     * Every outcome that is handled ends by opening the chosen screen: onInterstitialDismissed
     * after the ad path, and onError on failure without an ad.
     */
    private void showInterstitialThenLaunch(){


        // A new ad object is built on each launch, using the fb_interstitial1 string resource as
        // its placement.
        final InterstitialAd interstitial =
                new InterstitialAd(this, getResources().getString(R.string.fb_interstitial1));
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The loading dialog was already dismissed in onAdLoaded before the ad was shown.
                if(selectedStyle==1){
                    startActivity(new Intent(Luko_FirstActivity.this, Luko_AnalogClockActivity.class));
                }else if(selectedStyle==2){
                    startActivity(new Intent(Luko_FirstActivity.this,Luko_DigitalClocksActivity.class));
                }else if(selectedStyle==3){
                    startActivity(new Intent(Luko_FirstActivity.this,Luko_SidebarClockActivity.class));
                }else if(selectedStyle==4) {
                    startActivity(new Intent(Luko_FirstActivity.this, Luko_MemoActivity.class));
                }else if(selectedStyle==5) {
                    startActivity(new Intent(Luko_FirstActivity.this, Luko_CustomizeClocks.class));
                }else if(selectedStyle==6) {
                    startActivity(new Intent(Luko_FirstActivity.this, Luko_TextFontsActivity.class));
                }else if(selectedStyle==7) {
                    //Guide

                    startActivity(new Intent(Luko_FirstActivity.this, Luko_GuideActivity.class));
                    finish();
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The error path dismisses the dialog itself so it is not left showing, then opens
                // the same screen the dismiss path would.
                loadingDialog.dismiss();
                if(selectedStyle==1){
                    startActivity(new Intent(Luko_FirstActivity.this, Luko_AnalogClockActivity.class));
                }else if(selectedStyle==2){
                    startActivity(new Intent(Luko_FirstActivity.this,Luko_DigitalClocksActivity.class));
                }else if(selectedStyle==3){
                    startActivity(new Intent(Luko_FirstActivity.this,Luko_SidebarClockActivity.class));

                }else if(selectedStyle==4){
                    startActivity(new Intent(Luko_FirstActivity.this,Luko_MemoActivity.class));
                }else if(selectedStyle==5){
                    startActivity(new Intent(Luko_FirstActivity.this,Luko_CustomizeClocks.class));
                }else if(selectedStyle==6){
                    startActivity(new Intent(Luko_FirstActivity.this,Luko_TextFontsActivity.class));
                }else if(selectedStyle==7) {
                    // Guide
                    startActivity(new Intent(Luko_FirstActivity.this, Luko_GuideActivity.class));
                    finish();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The dialog closes before the ad shows; the chosen screen waits until the ad is
                // dismissed.
                loadingDialog.dismiss();
                // Show the ad
                interstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // The listener is attached before loading so that every callback of this load reaches it.
        interstitial.loadAd();



    }



    /**
     * A network that is still connecting counts as connected. If the ad then fails, the onError
     * callback still opens the screen.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnectedOrConnecting();
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
