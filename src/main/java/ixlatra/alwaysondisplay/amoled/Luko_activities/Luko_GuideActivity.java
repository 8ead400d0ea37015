/*
 * Shows a six-page swipeable guide only while AppPreferences.isGuidePending() is set. In that case
 * onCreate wires GuidePagerAdapter into the ViewPager and CircleIndicator and then clears the
 * flag; otherwise it starts Luko_FirstActivity and finishes. Luko_FirstActivity sets the flag just
 * before launching this screen. Any later onCreate, such as a recreate after the flag was cleared,
 * therefore sends the user back instead of showing the pages again. Back always replaces this
 * screen with a new Luko_FirstActivity.
 */
package ixlatra.alwaysondisplay.amoled.Luko_activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import ixlatra.alwaysondisplay.amoled.Luko_adapter.Luko_step1;
import ixlatra.alwaysondisplay.amoled.Luko_adapter.Luko_step2;
import ixlatra.alwaysondisplay.amoled.Luko_adapter.Luko_step3;
import ixlatra.alwaysondisplay.amoled.Luko_adapter.Luko_step4;
import ixlatra.alwaysondisplay.amoled.Luko_adapter.Luko_step5;
import ixlatra.alwaysondisplay.amoled.Luko_adapter.Luko_step6;
import ixlatra.alwaysondisplay.amoled.R;

import me.relex.circleindicator.CircleIndicator;

import unnamed.AppPreferences;

public class Luko_GuideActivity extends AppCompatActivity {


    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;

    AppPreferences prefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why the window setup comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = new AppPreferences(this);



        setContentView(R.layout.luko_activity_guide);

        if (AppPreferences.isGuidePending()) {


            viewPager = (ViewPager) findViewById(R.id.container);
            CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
            pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewPager);
                    // The flag is cleared only after the pages are wired, so this showing uses it
                    // up.
                    AppPreferences.setGuidePending(false);


        } else {

            startActivity(new Intent(Luko_GuideActivity.this, Luko_FirstActivity.class));
            finish();

        }

    }



    public final class GuidePagerAdapter extends FragmentPagerAdapter {

        /**
         * Must match the cases in getItem: positions 0 to 5 each return a fragment, so a count
         * above 6 would give the pager null.
         */
        int pageCount = 6;

        public GuidePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public final Fragment getItem(int position) {

            // Pages are not in step-number order: position 0 shows Luko_step5, positions 1 to 4
            // show steps 1 to 4, and position 5 shows Luko_step6.
            switch (position) {

                case 0:

                    return new Luko_step5();

                case 1:

                    return new Luko_step1();

                case 2:

                    return new Luko_step2();

                case 3:

                    return new Luko_step3();

                case 4:

                    return new Luko_step4();

                case 5:


                    return new Luko_step6();

                default:

                    return null;



            }

        }

        @Override
        public final int getCount() {

            return pageCount;

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i("iaminp"," guide pause");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("iaminp"," guide resume");
    }



    /**
     * Back skips the default handling and replaces this screen with a new Luko_FirstActivity.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(Luko_GuideActivity.this, Luko_FirstActivity.class));
        finish();

    }

}
