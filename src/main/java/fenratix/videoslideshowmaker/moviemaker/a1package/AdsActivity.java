/*
 * Shows a three-column grid of linked items fetched from a remote JSON feed. onCreate binds the
 * views and calls loadAds, which sends a Volley GET request. The response is parsed on a new
 * thread into items, and the result is passed back to the handler as a message code. The handler
 * hides the progress bar and shows either the grid (linTop) or the fallback panel (linBottom). A
 * network error takes the same fallback path directly. Tapping a cell opens its link URL in
 * another app.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import model.PhotoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenratix.videoslideshowmaker.moviemaker.R;

import app.ui.adapter.AdsAdapter;

public class AdsActivity extends AppCompatActivity {
    RecyclerView recAds;
    AdsAdapter adsAdapter;
    ProgressBar progressBar;
    LinearLayout linBottom, linTop;
    private RequestQueue requestQueue;

    /**
     * This handler is built during field initialisation, so it uses the looper of the thread that
     * creates the activity, which is the main thread. The parsing thread posts here so that view
     * changes happen on that thread. Code 1 means parsing finished, 2 means a JSON error and 3
     * means a null pointer.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            progressBar.setVisibility(View.GONE);
            // A success with an empty list still lands in the fallback branch: a feed without a
            // "frame" array sends code 1 with no items and shows linBottom.
            if (msg.what == 1 && items.size() > 0) {
                linBottom.setVisibility(View.GONE);
                linTop.setVisibility(View.VISIBLE);
                setupAdapter();
            } else {
                linBottom.setVisibility(View.VISIBLE);
                linTop.setVisibility(View.GONE);
            }
            return false;
        }
    });
    /**
     * The parsing thread fills this list, and the adapter reads it once code 1 arrives. Nothing
     * here clears it, so every parsed entry stays for the life of the activity.
     */
    ArrayList<PhotoItem> items = new ArrayList<>();

    private void setupAdapter() {
        adsAdapter = new AdsAdapter(this, items, new AdsAdapter.OnAdsItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any failure to start a viewer for the link, such as no app being able to open
                // the URI, is swallowed and the tap does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getLinkUrl()));
                    startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        });
        recAds.setAdapter(adsAdapter);
    }

    public void loadAds() {
        progressBar.setVisibility(View.VISIBLE);
        Request<String> feedRequest = new StringRequest(Request.Method.GET,
                "http://www.listing-host.example/feed/list.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // JSON parsing runs off the main thread. This thread touches no views and
                        // reports back only through handler messages.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonRootObject = new JSONObject(response);
                                    Log.d("JSON", "JSON");
                                    if (jsonRootObject.has("frame")) {
                                        JSONArray jsonArray = jsonRootObject.getJSONArray("frame");
                                        // Each entry needs all three keys. getString throws
                                        // JSONException on a missing one, which ends the loop and
                                        // sends code 2. Entries added before it stay in items
                                        // while the screen shows the fallback.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            String NAME_URL = jsonObject.getString("name_url");
                                            String IMG_URL = jsonObject.getString("img_url");
                                            String LINK_URL = jsonObject.getString("link_url");
                                            PhotoItem photoItem = new PhotoItem(
                                                    NAME_URL,
                                                    IMG_URL,
                                                    LINK_URL
                                            );
                                            items.add(photoItem);
                                        }
                                    }
                                    handler.sendEmptyMessage(1);
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Volley delivers errors on the main thread, so views are updated here directly,
                // mirroring the handler's failure branch.
                progressBar.setVisibility(View.GONE);
                linBottom.setVisibility(View.VISIBLE);
                linTop.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns an empty map, so the request carries no form parameters.
                Map<String, String> params = new HashMap<>();
                Log.d("JSON", "getParams");
                return params;
            }

        };
        // Allows one retry after a 90-second timeout before the error listener runs.
        feedRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        // A new queue is made on each call, and onDestroy stops only the one held here.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(feedRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's worker threads, which would otherwise outlive this screen.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_actiity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        linBottom = findViewById(R.id.linBottom);
        linTop = findViewById(R.id.linTop);
        recAds = findViewById(R.id.recAds);
        progressBar = findViewById(R.id.progresss);
        recAds.setLayoutManager(new GridLayoutManager(this, 3));
        // Called last because its callbacks use progressBar, linTop, linBottom and recAds, which
        // must be bound by then.
        loadAds();
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
