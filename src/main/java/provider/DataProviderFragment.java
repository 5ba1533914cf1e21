/*
 * Creates a PhotoOrderStore in onCreate, fills it from the Session singleton's current items, and
 * hands it to callers as a plain DataProvider.
 */
package provider;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.project.Session;
import data.DataProvider;
import data.PhotoOrderStore;

/**
 * Headless fragment holding the data provider of the drag-list example: the session's photos.
 */
public class DataProviderFragment extends Fragment {
    /**
     * Null until onCreate has run, so getDataProvider returns null when called before that.
     */
    private PhotoOrderStore dataProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataProvider = new PhotoOrderStore();
        dataProvider.setItems(Session.getInstance().getItems());
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }
}
