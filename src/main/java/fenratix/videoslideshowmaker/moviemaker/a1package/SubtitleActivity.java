/*
 * Edits a single text layer of the current Session, either creating, changing or removing it, then
 * returns its index to the caller. setupToolbar reads the "letter_time" and "letter_index" extras,
 * looks up an existing layer, and seeds TextInputFragment with that layer's text. It may also show
 * a tip once. The confirm action applies the typed text: an empty entry deletes an existing layer,
 * while a new layer takes its style from SlideshowPrefs. Every exit, by back or by confirm, goes
 * through finishWithResult, which sends "letter_index", set to -1 when no layer is tied to this
 * edit.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import app.project.ScalableLayer;
import app.project.Session;
import app.slideshow.SlideshowPrefs;

import text.TextRenderer;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.fragment.TextInputFragment;

public class SubtitleActivity extends BaseActivity {
    /**
     * Layer being edited. It stays null until an existing index is supplied or confirm creates a
     * new layer.
     */
    private ScalableLayer scalableLayer;
    /**
     * Session layer index, with -1 meaning none; it is returned to the caller as "letter_index".
     */
    private int selectedIndex;
    /**
     * Start point read from "letter_time", 0 when absent, in the same unit as the session's
     * durations. It becomes the layer's trim start.
     */
    private long letterTime;
    private TextRenderer textRenderer;

    private void finishWithResult() {
        // Reuses the launching intent so its other extras travel back with the result, with
        // letter_index overwritten.
        Intent intent = getIntent();
        intent.putExtra("letter_index", this.selectedIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setupToolbar(Bundle bundle) {
        super.setupToolbar(bundle);
        this.actionBar.setTitle(R.string.title_letter);
        this.actionBar.setHomeAsUpIndicator(R.drawable.ic_left_arrow);

        this.letterTime = 0;
        this.scalableLayer = null;
        this.selectedIndex = -1;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("letter_time")) {
                this.letterTime = extras.getLong("letter_time");
            }
            if (extras.containsKey("letter_index")) {
                this.selectedIndex = extras.getInt("letter_index");
                this.scalableLayer = Session.getInstance().getLayerAt(this.selectedIndex);
            }
        }
        String text = this.scalableLayer != null ? this.scalableLayer.getText() : null;
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the tagged fragment, and adding it again would stack a duplicate.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, TextInputFragment.newInstance(text), "letter_fragment").commit();
        }
        this.textRenderer = new TextRenderer(this);
        // The tip keeps appearing until the user presses the negative button, which records the
        // flag; the positive button only closes the dialog.
        if (!SlideshowPrefs.getInstance(this).isSubtitleAlert()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
            builder.setTitle(R.string.common_confirm);
            builder.setMessage(R.string.subtitle_alert);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNegativeButton(R.string.common_noretry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SlideshowPrefs.getInstance(SubtitleActivity.this).setSubtitleAlertShown();
                }
            });
            builder.create().show();
        }
    }

    public String getLetterText() {
        // Reads the current text from the fragment that setupToolbar registered under the tag
        // "letter_fragment".
        return ((TextInputFragment) getSupportFragmentManager().findFragmentByTag("letter_fragment")).getText();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_confirm, 1, R.string.action_confirm).setIcon(R.drawable.ic_if_check_1540179).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.textRenderer != null) {
            this.textRenderer.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_confirm) {
            Session session = Session.getInstance();
            String letterText = getLetterText();
            // An empty entry with an existing layer removes it and resets the index to -1; with no
            // layer, nothing changes.
            if (letterText == null || letterText.isEmpty()) {
                if (this.scalableLayer != null) {
                    session.removeLayer(this.scalableLayer);
                    this.selectedIndex = -1;
                }
            } else {
                if (this.scalableLayer == null) {
                    this.scalableLayer = new ScalableLayer(letterText);
                    // A new layer starts at 320,320 and is styled from prefs. A missing typeface
                    // falls back to font_swagger and is saved, so later layers get the same face.
                    this.scalableLayer.setPosition(320.0f, 320.0f);
                    SlideshowPrefs prefs = SlideshowPrefs.getInstance(this);
                    String typeface = prefs.getTextTypeface();
                    if (typeface == null) {
                        typeface = getString(R.string.font_swagger);
                        prefs.setTextTypeface(typeface);
                    }
                    this.scalableLayer.setTypefaceName(typeface);
                    this.scalableLayer.setTextSize(prefs.getTextSize());
                    this.scalableLayer.setOutlineWidth(prefs.getTextOutlineSize());
                    this.scalableLayer.setTextColor(prefs.getTextInColor());
                    this.scalableLayer.setOutlineColor(prefs.getTextOutColor());
                    this.scalableLayer.setAlign(prefs.getTextAlign());
                    this.scalableLayer.setEffect(prefs.getTextEffect());
                    this.scalableLayer.setFadeDuration(prefs.getTextSpeed());
                } else {
                    this.scalableLayer.setText(letterText);
                }
                // The start is reset to letterTime on every confirm, including for an existing
                // layer.
                this.scalableLayer.setTrimStart(this.letterTime);
                // The end is computed only while it is not yet positive, so an edited layer keeps
                // its earlier end.
                if (this.scalableLayer.getEndTime() <= 0) {
                    this.textRenderer.setStyle(this.scalableLayer);
                    // display time grows with the number of wrapped lines
                    long displayTime = ((long) (this.textRenderer.splitLines(letterText, 640).size() * 2000)) + 200;
                    // Example: two wrapped lines give 4200; a frame duration of 5000 raises that
                    // to 5000, and the 3000 floor then has no effect.
                    if (displayTime < session.getFrameDuration()) {
                        displayTime = session.getFrameDuration();
                    }
                    if (displayTime < 3000) {
                        displayTime = 3000;
                    }
                    // Clamped to the session length. With duration 10000, letterTime 8000 and
                    // displayTime 3000, the value becomes 10000.
                    if (displayTime + this.letterTime > session.getDuration()) {
                        this.scalableLayer.setEndTime(session.getDuration());
                    } else {
                        this.scalableLayer.setEndTime(this.letterTime + displayTime);
                    }
                }
                // Only a new layer is added; its index is then looked up from the session after
                // insertion.
                if (this.selectedIndex < 0) {
                    session.addLayer(this.scalableLayer);
                    this.selectedIndex = session.indexOfLayer(this.scalableLayer);
                }
            }
        }
        finishWithResult();
        // finish has already been requested, so the super call only supplies the return value.
        return super.onOptionsItemSelected(menuItem);
    }
}
