/*
 * Home screen with five entries: start a new project, browse stored output, open the store
 * listing, pick a language, and view the privacy policy, with a native ad loaded on creation. The
 * new-project and storage entries need both storage permissions. Without them, a tap only requests
 * the permissions with request code 7. A chosen language is stored through LocaleHelper and the
 * activity is recreated, and attachBaseContext wraps each new base context with LocaleHelper so
 * the stored locale applies. Each resume preloads textures and clears the bitmap cache.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import app.project.Session;
import app.resources2.AdManager;
import app.slideshow.LocaleHelper;

import g8.TextureCache;
import fenratix.videoslideshowmaker.moviemaker.nativetemplates.NativeTemplateStyle;
import cache.BitmapCache;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.nativetemplates.TemplateView;

public class FirstPage extends AppCompatActivity {


    AlertDialog languageDialog;
    /**
     * Positions 0 to 3 map, in this order, to the codes en, zh, hi and es in showLanguageDialog.
     */
    CharSequence[] languageNames = {" English ", " Chinese ", " Hindi ", " Spanish "};

    private NativeAd nativeAd;
    TemplateView templateView;
    LinearLayout nativeAdContainer;

    LinearLayout topLayout;
    CardView photoCard, storageCard, marketCard, languageCard;


    /**
     * Looks up the ad views on each call, so setContentView must come first. Once an ad loads,
     * topLayout is hidden and the ad container is shown in its place.
     */
    private void loadNativeAd() {

        nativeAdContainer = findViewById(R.id.native_ad);
        templateView = findViewById(R.id.my_template);

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.ad_native_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                // Only one native ad is kept; the old one is destroyed before being replaced.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }

                nativeAd = unifiedNativeAd;

                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                templateView = findViewById(R.id.my_template);

                topLayout.setVisibility(View.GONE);

                nativeAdContainer.setVisibility(View.VISIBLE);
                templateView.setStyles(styles);
                templateView.setNativeAd(unifiedNativeAd);
            }
        }).build().loadAd(new AdRequest.Builder().build());


    }


    private void requestStoragePermission() {
        // Request code 7 is matched in onRequestPermissionsResult, which reads the results by
        // position: write first, then read, following this array's order.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 7);

    }


    private void applyLocale(String language) {
        LocaleHelper.setLocale(this, language);
    }

    public void showLanguageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Your Prefered Language");
        // -1 starts with nothing checked. Each known choice stores the locale and recreates the
        // activity so its resources reload in that language. The dialog is dismissed whatever was
        // picked.
        builder.setSingleChoiceItems(languageNames, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        applyLocale("en");
                        recreate();
                        break;
                    case 1:
                        applyLocale("zh");
                        recreate();
                        break;
                    case 2:
                        applyLocale("hi");
                        recreate();
                        break;
                    case 3:
                        applyLocale("es");
                        recreate();
                        break;
                    default:
                        break;
                }
                languageDialog.dismiss();
            }
        });
        languageDialog = builder.create();
        languageDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial only shows a toast; the user must tap the entry again after granting.
        if (requestCode == 7 && grantResults.length > 0) {
            boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (!writeAccepted || !readAccepted) {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
            }
        }
    }


    public boolean hasStoragePermission() {
        int write = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int read = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");

        // Both permissions must be granted; if either one is missing, the check fails.
        return write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED;

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before any resources are read is what applies the stored
        // locale to this activity.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_page);

        topLayout = findViewById(R.id.linTop);

        AdManager.getInstance().init(this);

        loadNativeAd();

        photoCard = findViewById(R.id.card1);
        storageCard = findViewById(R.id.card2);
        marketCard = findViewById(R.id.card3);
        languageCard = findViewById(R.id.card5);

        findViewById(R.id.linPolicy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                try {

                    Uri uri = Uri.parse("https://policy.example/home");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // These flags open the policy page in a separate task that is not kept in
                    // history. If no app can view it, the exception is only printed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {

                    anfe.printStackTrace();
                }

            }
        });
        photoCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!hasStoragePermission()) {
                    requestStoragePermission();
                    return;
                }

                // A new Session is created on each tap, before PhotoActivity opens.
                Session.create(FirstPage.this);

                startActivity(new Intent(FirstPage.this, PhotoActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        storageCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                    return;
                }

                startActivity(new Intent(FirstPage.this, StorageActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        marketCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String appPackageName = getPackageName();
                // Points to this app's own store listing by package name; if no app handles the
                // URI, a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarketIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), " Unable to find market app", Toast.LENGTH_SHORT).show();
                }
            }
        });


        languageCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showLanguageDialog();

            }
        });


    }

    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TextureCache.getInstance().preload(this);
        // Runs on every resume, including the first: textures are preloaded and the bitmap cache
        // is emptied.
        BitmapCache.getInstance().clear();
    }
}
