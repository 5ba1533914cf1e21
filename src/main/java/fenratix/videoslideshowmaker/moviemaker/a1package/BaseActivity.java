/*
 * Base screen that inflates a layout, binds its app bar, root and toolbar views with ButterKnife,
 * and installs the toolbar as an up-enabled action bar. Subclasses change the layout through
 * getLayoutId and the toolbar setup through setupToolbar, and onCreate runs them in that order.
 * Every lifecycle callback logs the local class name, so the log traces each screen's transitions.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import app.slideshow.Logger;

import fenratix.videoslideshowmaker.moviemaker.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * An overriding layout must still contain the app_bar, root and toolbar ids, because binding
     * requires all three.
     */
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    protected void setupToolbar(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        // actionBar stays null if getSupportActionBar returns null, so subclasses must check it
        // before use.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected Handler handler;
    protected ActionBar actionBar = null;

    @BindView(R.id.app_bar)
    protected AppBarLayout mAppBarLayout;
    @BindView(R.id.root)
    protected View mRootView;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log(getLocalClassName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(getLocalClassName());
        int layoutId = getLayoutId();
        setContentView(layoutId);
        // Must come before setupToolbar(), because binding is what assigns mToolbar.
        ButterKnife.bind(this);
        // The handler is created in onCreate, so it is null before then. It runs posted work on
        // the main thread's looper.
        this.handler = new Handler();
        setupToolbar(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(getLocalClassName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log(getLocalClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(getLocalClassName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log(getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(getLocalClassName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(getLocalClassName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(getLocalClassName());
    }
}
