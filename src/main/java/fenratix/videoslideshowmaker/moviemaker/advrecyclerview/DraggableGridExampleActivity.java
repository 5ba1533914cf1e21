/*
 * Hosts a headless DataProviderFragment under the tag "data provider" and a ListViewFragment in
 * the container view. getDataProvider finds the provider by that tag, so the provider must already
 * be added when it is called.
 */
package fenratix.videoslideshowmaker.moviemaker.advrecyclerview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import data.DataProvider;

import list.ListViewFragment;

import provider.DataProviderFragment;

import fenratix.videoslideshowmaker.moviemaker.R;

public class DraggableGridExampleActivity extends AppCompatActivity
{

    public DraggableGridExampleActivity() {
    }

    public DataProvider getDataProvider() {
        return ((DataProviderFragment) this.getSupportFragmentManager().findFragmentByTag("data provider")).getDataProvider();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_demo);
        // On recreation the fragment manager restores both fragments itself, so adding them again
        // would create duplicates.
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().add(new DataProviderFragment(), "data provider").commit();
            this.getSupportFragmentManager().beginTransaction().add(R.id.container, new ListViewFragment(), "list view").commit();
        }

    }
}
