/*
 * Main screen hosting a navigation drawer and a nav-graph fragment host. onCreate wires the
 * toolbar and NavController, prepares the exit dialog and routes drawer item taps to
 * displaySelectedScreen. It then runs addEventInit, which shows the upgrade dialog at most once
 * per calendar day by comparing today's date string with one stored in shared preferences. Drawer
 * items open external targets (store, share sheet, email, Facebook page) or the upgrade dialog.
 * The back button shows the rate-or-exit dialog instead of leaving.
 */
package npd.tuvungtienganh.hacknaoquatholucbat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

public class Main2Activity extends AppCompatActivity {
    /**
     * Created by dialogExit in onCreate and reused on every back press; each show call builds a
     * new dialog from it.
     */
    AlertDialog.Builder builder;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppBarConfiguration mAppBarConfiguration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        final NavigationView navigationView = findViewById(R.id.nav_view);

        // nav_home is the only top-level destination, so the toolbar shows the drawer icon there
        // and an up arrow on other destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(R.id.nav_home)
                .setDrawerLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // Applies the fade animations to this activity's entry; onPostResume applies them again
        // each time the screen comes back.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // Must run before any back press, since onBackPressed calls show on the builder this
        // creates.
        dialogExit();
        // Replaces the listener set by setupWithNavController, so drawer taps go only to
        // displaySelectedScreen and are not navigated by the NavController.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                displaySelectedScreen(menuItem.getItemId());
                return true;
            }
        });
        addEventInit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    }

    /**
     * Each branch writes today's string back with commit, which blocks until it is saved, so a
     * second launch on the same day finds an equal string and skips the dialog.
     */
    private void addEventInit() {
        // PRO neu previous 00 or khac ngay hien tai
        String previousDayLogin = getPreviousDayLogin();
        Calendar calendar = Calendar.getInstance();
        // The parts are joined with slashes, and MONTH is zero-based. For example, 5 March 2024
        // gives "5/2/2024".
        String currentDay = "" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.MONTH) + "/" + calendar.get(Calendar.YEAR);
        if (previousDayLogin.equals("00")) {
            DialogUpgradePro dialogUpgradePro = new DialogUpgradePro();
            dialogUpgradePro.show(getSupportFragmentManager(), dialogUpgradePro.getTag());
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(
                    getResources().getString(R.string.shp_name_file_previousday_login),
                    Context.MODE_PRIVATE
            ).edit();
            editor.putString(getResources().getString(R.string.shp_data_previousday_login),
                    currentDay);
            editor.commit();
        } else if (!previousDayLogin.equals(currentDay)) {
            DialogUpgradePro dialogUpgradePro = new DialogUpgradePro();
            dialogUpgradePro.show(getSupportFragmentManager(), dialogUpgradePro.getTag());
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(
                    getResources().getString(R.string.shp_name_file_previousday_login),
                    Context.MODE_PRIVATE
            ).edit();
            editor.putString(getResources().getString(R.string.shp_data_previousday_login),
                    currentDay);
            editor.commit();
        }
    }

    /**
     * Returns the stored date string, or "00" when the key has never been written, which
     * addEventInit treats as a first launch.
     */
    private String getPreviousDayLogin() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                getResources().getString(R.string.shp_name_file_previousday_login),
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(
                getResources().getString(R.string.shp_data_previousday_login),
                "00");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    /**
     * Lets NavigationUI handle up or opening the drawer first; the superclass handles it only when
     * that returns false.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    // Hieu ung chuyen man hinh
    protected void onPostResume() {
        super.onPostResume();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Back never calls super here, so the activity only closes through the dialog's Thoát button
     * or another finish call.
     */
    @Override
    public void onBackPressed() {

        builder.show();
    }

    /**
     * Ids outside the six cases, such as nav_home, do nothing, but the drawer is still closed
     * after every tap.
     */
    private void displaySelectedScreen(int id) {

        switch (id) {

            case R.id.nav_fanpage:
                startActivity(getOpenFacebookIntent(getApplicationContext()));
                break;
            case R.id.nav_otherapp:
                launchStore();
                break;
            case R.id.nav_rate:
                addRateGooglePlay();
                break;
            case R.id.nav_send:
                addSendFeedback();
                break;
            case R.id.nav_share:
                addShare();
                break;
            case R.id.nav_upgrade:
                DialogUpgradePro dialogUpgradePro = new DialogUpgradePro();
                dialogUpgradePro.show(getSupportFragmentManager(), dialogUpgradePro.getTag());
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Opens this app's own store page, with the same market-then-web fallback used for the upgrade
     * package.
     */
    private void addRateGooglePlay() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException anfe) {
            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Shares a plain-text store link to this app through a chooser, with the app name as the
     * subject.
     */
    private void addShare() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String textShare = "http://play.google.com/store/apps/details?id=" + getPackageName();
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, textShare);
        startActivity(Intent.createChooser(sendIntent, "Chia sẻ"));
    }

    /**
     * Only configures the builder: OK opens the rating page, Thoát finishes the activity and Hủy
     * just closes the dialog through its empty listener.
     */
    private void dialogExit() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Thông báo");
        builder.setMessage("Mời bạn đánh giá ủng hộ ứng dụng để giúp chúng tôi ngày càng phát triển!");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // open rate google play
                addRateGooglePlay();
            }
        });
        builder.setNegativeButton("Thoát", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNeutralButton("Hủy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

    }

    /**
     * Prepares a plain-text email with a fixed recipient, subject and greeting and opens a
     * chooser. When the chooser starts, the activity is finished right after; if no app can take
     * it, a toast is shown and the activity stays.
     */
    private void addSendFeedback() {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setData(Uri.parse("email"));
        String[] s = {"feedback@mail.example"};
        i.putExtra(Intent.EXTRA_EMAIL, s);
        i.putExtra(Intent.EXTRA_CC, "");
        i.putExtra(Intent.EXTRA_SUBJECT, "[Feedback] GÓP Ý PHÁT TRIỂN ENG68");
         i.putExtra(Intent.EXTRA_TEXT, "Xin chào đội ngũ ENG68! Tôi là ");
        i.setType("text/plain");
        try {
            startActivity(Intent.createChooser(i, "GỬI EMAIL..."));
            finish();
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Bạn hãy cài đặt GMAIL để gửi email.", Toast.LENGTH_SHORT).show();
        }
    }

    //method to get the right URL to use in the intent
    public static Intent getOpenFacebookIntent(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
        }
    }

    /**
     * Opens the developer page in the store using the market: dev link, falling back to the web
     * URL when no activity handles it.
     */
    private void launchStore() {
        try {
            String UweAppsPackageName = "0000000000000000000";
            android.net.Uri uri = android.net.Uri.parse("market://dev?id=" + UweAppsPackageName);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        } catch (android.content.ActivityNotFoundException anfe) {
            String UweAppsPackageName = "0000000000000000000";
            android.net.Uri uri = android.net.Uri.parse("https://play.google.com/store/apps/dev?id=" + UweAppsPackageName);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        }
    }

    /**
     * Routes context menu selections through the same id switch as the drawer, always reporting
     * them as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        displaySelectedScreen(item.getItemId());
        return true;
    }
}
