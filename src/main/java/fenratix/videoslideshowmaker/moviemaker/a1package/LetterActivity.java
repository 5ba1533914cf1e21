/*
 * Edits the single text layer of the shared Session. setupToolbar adds a TextInputFragment seeded
 * with the layer's current text, and the confirm action reads that text back. Empty text removes
 * the layer, and text on a session without a layer creates one from the saved lettering
 * preferences. Otherwise only the existing layer's text changes. Back and every menu selection
 * finish with RESULT_OK.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.project.Layer;
import app.project.Session;
import app.slideshow.SlideshowPrefs;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.fragment.TextInputFragment;

public class LetterActivity extends BaseActivity {

    @Override
    protected void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        actionBar.setTitle(R.string.title_letter);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_left_arrow);


        // Get the text of a layer
        Session session = Session.getInstance();
        Layer layer = session.getLayer();
        // A missing layer gives null, which the fragment receives as its starting text.
        String text = layer != null ? layer.getText() : null;


        // Added only on a fresh start, because after recreation the fragment manager restores the
        // tagged fragment itself.
        if (savedInstanceState == null) {

            // Create a TextInputFragment with the layer's text and put it into the container
            FragmentManager fm = getSupportFragmentManager();
            TextInputFragment fragment = TextInputFragment.newInstance(text);
            fm.beginTransaction()
                    .add(R.id.container, fragment, "letter_fragment")
                    .commit();
        }


        // The hint shows on every visit until the user picks the negative button, which records it
        // in the preferences; OK only closes the dialog.
        if (SlideshowPrefs.getInstance(this).isLetterAlert() == false) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
            builder.setTitle(R.string.common_confirm);
            builder.setMessage(R.string.letter_alert);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton(R.string.common_noretry, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    SlideshowPrefs.getInstance(LetterActivity.this).setLetterAlertShown();
                }
            });
            builder.create().show();
        }
    }


    public String getLetterText() {

        // Found by the tag used when it was added, so this relies on setupToolbar having added it.
        TextInputFragment fragment = (TextInputFragment) getSupportFragmentManager().findFragmentByTag("letter_fragment");
        return fragment.getText();
    }


    public void finishWithResult() {

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {

        // Back also reports RESULT_OK, without committing the typed text to the session.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add(Menu.NONE, R.id.action_confirm, 1, R.string.action_confirm)
                .setIcon(R.drawable.ic_if_check_1540179)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == R.id.action_confirm) {

            // Commit the lettering layer to the project
            Session session = Session.getInstance();
            String text = getLetterText();

            // Null or empty text clears the layer, so confirming an empty field deletes the
            // lettering.
            if ((text == null) || text.isEmpty()) {

                session.setLayer(null);

            } else {

                Layer layer = session.getLayer();
                if (layer == null) {

                    layer = new Layer(text);
                    // A new layer spans the whole project, from 0 to the session's duration.
                    long duration = session.getDuration();
                    layer.setTrimStart(0L);
                    layer.setEndTime(duration);

                    SlideshowPrefs prefs = SlideshowPrefs.getInstance(this);

                    String typeface = prefs.getLetterTypeface();
                    // With no saved typeface yet, the default font is stored so later layers reuse
                    // it.
                    if (typeface == null) {

                        typeface = getString(R.string.font_yanolja_regular);
                        prefs.setLetterTypeface(typeface);
                    }


                    layer.setTypefaceName(typeface);
                    layer.setTextSize(prefs.getLetterTextSize());
                    layer.setOutlineWidth(prefs.getLetterTextOutlineSize()); // 文本描边
                    layer.setTextColor(prefs.getLetterInColor()); // 字符颜色
                    layer.setOutlineColor(prefs.getLetterOutColor()); // 描边颜色
                    layer.setAlign(prefs.getLetterAlign()); // 对齐方式
                    layer.setFadeDuration(prefs.getLetterSpeed()); // 字幕速度

                } else {
                    layer.setText(text);
                }

                // Both new and existing layers are placed at (320, 320) on each confirm.
                layer.setPosition(320f, 320f);
                session.setLayer(layer);
            }
        }
        // Runs for any selected item, not only confirm, so the home arrow also finishes with
        // RESULT_OK.
        finishWithResult();

        return super.onOptionsItemSelected(item);
    }
}
