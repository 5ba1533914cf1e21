/*
 * Caches decoded bitmaps keyed by asset path in a process-wide singleton and gives each a numeric
 * id. A caller runs begin, then load for every asset it needs, then end. Each load stamps its
 * texture with the current pass number, and end removes those whose stamp is keepPasses or more
 * behind. find reads without stamping, so it keeps nothing alive.
 */
package g8;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Iterator;

import app.project.StickerItem;
import fenratix.videoslideshowmaker.moviemaker.R;
import model.Asset;
import model.Thumbnailable;

/**
 * The decoded images of photos and stickers, one per source, shared by every renderer. Loads
 * happen in passes bracketed by begin and end; end drops the textures that no load asked for in
 * the last passes.
 */
public class TextureCache {
    private static TextureCache instance;

    private final HashMap<String, TextureInfo> textures = new HashMap<>();
    /**
     * Ids start at 1 and only ever increase, so an id is never reused after its texture is
     * dropped.
     */
    private int nextId = 1;
    private int pass;
    private int keepPasses = 1;

    public static class TextureInfo {
        private final int textureId;
        private final Bitmap bitmap;
        private int lastPass;

        TextureInfo(int textureId, Bitmap bitmap) {
            this.textureId = textureId;
            this.bitmap = bitmap;
        }

        public int getTextureId() {
            return textureId;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public static synchronized TextureCache getInstance() {
        if (instance == null) {
            instance = new TextureCache();
        }
        return instance;
    }

    /**
     * Starts a load pass; at its end, textures left unused for keepPasses passes are dropped.
     */
    public synchronized void begin(Context context, int keepPasses) {
        // The value set here is used by the following end. Example: with keepPasses 2 in pass 5, a
        // texture last loaded in pass 4 stays (5 - 4 = 1) and one from pass 3 is dropped (2).
        this.keepPasses = keepPasses;
        pass++;
    }

    /**
     * The texture of the asset, decoded on first use; null when the image cannot be decoded.
     */
    public synchronized TextureInfo load(Context context, Asset asset) {
        TextureInfo info = textures.get(asset.getPath());
        if (info == null) {
            // Decodes only on a miss, and the asset must implement Thumbnailable for the cast. A
            // failed decode caches nothing, so the next load tries again.
            Bitmap bitmap = ((Thumbnailable) asset).loadBitmap(context);
            if (bitmap == null) {
                return null;
            }
            info = new TextureInfo(nextId++, bitmap);
            textures.put(asset.getPath(), info);
        }
        info.lastPass = pass;
        return info;
    }

    public synchronized void end() {
        Iterator<TextureInfo> it = textures.values().iterator();
        while (it.hasNext()) {
            // With keepPasses 1, every texture not loaded in this pass is removed.
            if (pass - it.next().lastPass >= keepPasses) {
                it.remove();
            }
        }
    }

    /**
     * One pass that keeps only the selection handles, so the editor finds them decoded and the
     * last project's photos are let go.
     */
    public void preload(Context context) {
        // keepPasses 1 means end keeps only the two stickers loaded here.
        begin(context, 1);
        load(context, new StickerItem(R.drawable.sticker_close, context.getResources().getResourceEntryName(R.drawable.sticker_close)));
        load(context, new StickerItem(R.drawable.sticker_resize, context.getResources().getResourceEntryName(R.drawable.sticker_resize)));
        end();
    }

    /**
     * The texture already loaded for the asset, or null.
     */
    synchronized TextureInfo find(Asset asset) {
        return textures.get(asset.getPath());
    }
}
