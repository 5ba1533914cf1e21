/*
 * Shows an editable text field, optionally pre-filled, and returns what was typed. The starting
 * text is stored as a fragment argument so it survives recreation of the fragment. getText reads
 * the live field.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fenratix.videoslideshowmaker.moviemaker.R;

public class TextInputFragment extends Fragment {

    @BindView(R.id.et_letter)
    EditText mEditText;

    /**
     * Null when no arguments were given; the field then keeps its layout default.
     */
    private String text;

    private Unbinder unbinder;

    public TextInputFragment() {
    }

    /**
     * Stores the initial text as argument "text"; onCreate reads it back and onCreateView puts it in
     * the field.
     */
    public static TextInputFragment newInstance(String text) {
        TextInputFragment fragment = new TextInputFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works only while the view is bound, because mEditText is null after onDestroyView.
     */
    public String getText() {
        return this.mEditText.getText().toString();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.text = this.getArguments().getString("text");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_letter_write, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // Applied again from the stored argument each time the view is created.
        if (this.text != null) {
            this.mEditText.setText(this.text);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }
}
