/*
 * Renders one slideshow frame per onDrawFrame call from a Session handed in by setData. applyData
 * copies colour, border, corner, transition and filter settings each frame, and calls loadObjects
 * to rebuild the photo, sticker and subtitle lists only on the first frame or when the session
 * reports a change. onDrawFrame then resolves the selection, builds the frame mask, draws photos
 * through it and draws text, stickers and selection chrome unclipped. Touch methods move, scale or
 * rotate assets directly and request selection or close through listener messages; the renderer's
 * own selection is set only by setSelected and cleared by updateSelection. reset must have run
 * before the first frame, because it creates tmpRect and the two handle wrappers that loadObjects
 * and the border drawing use.
 */
package g8;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;

import app.project.ImageItem;
import app.project.Layer;
import app.project.ScalableLayer;
import app.project.Session;
import app.project.StickerItem;
import model.Asset;
import text.TextRenderer;
import app.slideshow.Logger;
import fenratix.videoslideshowmaker.moviemaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one slideshow frame through BaseRenderer. The current photo, or two photos during a
 * transition, is clipped by the frame mask. Captions, subtitles, animated stickers and the
 * selection overlay are drawn on top without clipping. The class also handles touch input, and
 * reports selection and load progress through the listener.
 */
public class PhotoStickerRenderer extends BaseRenderer {
    /**
     * Message codes sent to the listener: 0 carries the asset to select, 1 carries the asset whose
     * close handle was tapped. loadObjects also sends 2 with the photo count, 3 with a 1-based
     * progress count and 4 when photos are done.
     */
    private static final int MSG_CLOSE = 1;
    private static final int MSG_SELECT = 0;

    /**
     * Asset chosen from outside through setSelected; updateSelection maps it to selectedWrapper
     * each frame, or sets it back to null when no wrapper holds it.
     */
    private Asset selected;
    private ItemWrapper selectedWrapper;
    /**
     * Playback position in the same units as the frame duration; getPosition reads negative values
     * as 0, and onTap ignores taps while it is negative.
     */
    private long position;

    /**
     * Touch state: touchX and touchY hold the last down point (-1 after a reset), resizing is set
     * by a down on the resize handle and moved by a down on a sticker; resetTouch clears both
     * flags.
     */
    private float touchX;
    private float touchY;
    private boolean resizing;
    private boolean moved;

    private Session project;
    /**
     * Copy of the session's photos, rebuilt by loadObjects; indexAt and drawTransition index into
     * it, so it must be non-empty before either runs.
     */
    private ArrayList<ImageItem> photos;

    /**
     * Colour components filled by project.getColorComponents; onDrawFrame hands element 0 to clear
     * as its last argument and elements 1 to 3 before it.
     */
    private float[] bgColor;
    /**
     * Copied from the session on every frame by applyData: borderSize becomes the mask margin
     * through scaleDp, roundSize a corner percentage, and transitionType selects the case in
     * drawTransition, where only values above 1 animate.
     */
    private int borderSize = 0;
    private int roundSize = 0;
    private int transitionType = 0;
    /**
     * False after reset, so the first applyData loads objects even when the session reports no
     * change.
     */
    private boolean dataLoaded;
    /**
     * Wrapper for the session's single Layer from getLayer, drawn by drawCaption as scrolling text
     * rather than by animateSubtitles.
     */
    private SubtitleWrapper captionWrapper;
    private FillRect outlineShape;
    /**
     * Scratch rectangle created in reset; drawTextBox and drawTextBorder overwrite it on every
     * call.
     */
    private RectF tmpRect;
    /**
     * Close and resize handles are created once in reset, their textures are loaded in every
     * loadObjects, and the border methods move them to the selected item's corners before each
     * draw.
     */
    private ItemWrapper closeHandle;
    private ItemWrapper resizeHandle;
    /**
     * The one wrapper used for every photo; wrapItem re-points and resets it, so a photo wrapper
     * must be drawn before the next wrapItem call. When a photo is selected, selectedWrapper is
     * this same object.
     */
    private ItemWrapper cachedWrapper;
    /**
     * True during playback: enables transitions, sticker-independent text effects and the credit
     * scroll; false while editing, when the caption sits at a fixed place with a background box.
     */
    private boolean animating;
    /**
     * Full-screen rectangle shared by the mask and the clip paths; getScreenRect resets it on each
     * use.
     */
    private FillRect screenRect;
    private RenderListener listener;
    /**
     * Circle drawn at the four corners of the mask when rounded corners are set.
     */
    private StencilCircle maskShape;

    /**
     * Ten floats, five x/y points, forming a closed outline; shared by the sticker border and the
     * text border.
     */
    private ShapeMesh borderMesh;
    private ShapeMesh gridMesh;

    private TextRenderer textRenderer;
    private ArrayList<ItemWrapper> stickers;
    private ArrayList<SubtitleWrapper> subtitles;

    /**
     * bgColor starts with all four components at 1 until applyData copies the session's colour.
     */
    public PhotoStickerRenderer(Context context) {
        super(context);

        this.bgColor = new float[]{1, 1, 1, 1};
        this.textRenderer = new TextRenderer(context);
    }

    /**
     * Computes a back-and-forth ratio from the position and the sticker's speed, then applies one
     * of four effects to a freshly reset wrapper and draws it. Speed must be positive, since the
     * long division and remainder throw on zero.
     */
    private void animateSticker(ItemWrapper wrapper, boolean odd) {
        StickerItem asset = (StickerItem) wrapper.getItem();
        long pos = getPosition();
        long speed = asset.getSpeed();

        // ping-pong ratio in [0, 1] over one speed period
        pos += speed / 2;
        // Shifting by half a period puts position 0 at ratio 0.5, the midpoint. With speed 1000:
        // position 0 gives pos 500, ratio 0.5, phase 0; position 600 gives pos 1100, ratio 0.1,
        // phase 1, flipped below to 0.9.
        float ratio = (pos % speed) / (float) speed;
        long phase = pos / speed;
        // Odd periods run the ratio from 1 back down to 0, so the motion reverses instead of
        // jumping back to its start.
        if ((phase % 2) != 0) {
            ratio = 1 - ratio;
        }

        // Resetting first makes each effect an offset from the base placement rather than one
        // added to the previous frame's.
        wrapper.resetTransform();
        switch (asset.getEffect()) {
            case 1:
                // Effect 1 sways horizontally between -12.5 and +12.5; effect 2 does the same
                // vertically.
                wrapper.translate((ratio - 0.5f) * 25f, 0);
                break;
            case 2:
                wrapper.translate(0, (ratio - 0.5f) * 25f);
                break;
            case 3:
                // Effect 3 pulses the scale between 0.8 and 1.2, and effect 4 below ramps alpha
                // from 0.1 to 1.1.
                wrapper.setScale(1f + (ratio - 0.5f) * 2 * 0.2f);
                break;
            case 4:
                wrapper.setAlpha(0.1f + ratio);
                break;
        }
        draw(wrapper);
    }

    /**
     * Draws every sticker in list order, so later stickers land on top; findStickerAt searches in
     * reverse to match that stacking.
     */
    private void animateStickers() {
        if (stickers == null || stickers.size() == 0){
            return;
        }

        // While a photo or text item is selected, stickers are not drawn at all, leaving the
        // screen to the item being edited.
        if(selectedWrapper != null && (selectedWrapper.getItem() instanceof StickerItem) == false){
            return;
        }

        boolean odd = false;
        for (ItemWrapper wrapper : stickers) {
            animateSticker(wrapper, odd);
            odd = !odd;
        }
    }

    /**
     * Draws only subtitles whose window trimStart <= pos < endTime contains the position, and
     * outlines the selected one right after drawing it so the border sits above its text.
     */
    private void animateSubtitles() {
        if (subtitles == null || subtitles.size() == 0){
            return;
        }

        // With a sticker, photo or plain caption selected, subtitles are hidden.
        if(selectedWrapper != null && (selectedWrapper.getItem() instanceof ScalableLayer) == false){
            return;
        }

        long pos = getPosition();
        for (SubtitleWrapper wrapper : subtitles) {
            Layer asset = (ScalableLayer) wrapper.getItem();
            long inPoint = asset.getTrimStart();
            long outPoint = asset.getEndTime();
            if (inPoint <= pos && pos < outPoint) {
                drawSubtitle(wrapper, pos);
                if(selectedWrapper != null){
                    Asset selectRef = selectedWrapper.getItem();
                    if(selectRef instanceof ScalableLayer && asset == selectRef) {
                        drawTextBorder((SubtitleWrapper) selectedWrapper);
                    }
                }
            }
        }
    }

    /**
     * Re-renders the line textures only when the layer is dirty, places the block horizontally on
     * screen, then draws each line with its own transform and any playback effect.
     */
    private void drawSubtitle(SubtitleWrapper wrapper, long pos) {
        ScalableLayer layer = (ScalableLayer) wrapper.getItem();
        // Text is wrapped to the screen width minus 10; loadObjects marks each layer dirty so new
        // wrappers always render once.
        if (layer.isDirty()) {
            int scr_w = Screen.getWidth() - 10;
            this.textRenderer.setStyle(layer);
            ArrayList<TextLine> lines = new ArrayList<>();
            for (String line : this.textRenderer.splitLines(layer.getText(), scr_w)) {
                lines.add(createTextLine(this.textRenderer.renderLine(line), this.textRenderer.getLineWidth(), this.textRenderer.getLineHeight()));
            }

            wrapper.setLines(lines);
            layer.clearDirty();
        }
        wrapper.update();
        List<TextLine> lines = wrapper.getLines();
        if (lines == null) {
            Logger.warn("Subtile texture null!!");
            return;
        }

        // left and top are half the wrapper size and serve as the block's centre offsets for line
        // placement and the slide-in distances.
        float left = wrapper.getWidth() / 2.0f;
        float top = wrapper.getHeight() / 2.0f;

        // Compares the layer's horizontal extent, x plus or minus half the wrapper width, with
        // each screen edge and calls translate with the overshoot.
        if (layer.getX() - left < 0) {
            layer.translate(layer.getX() - left, 0);
        }
        if (layer.getX() + left > Screen.getWidth()) {
            layer.translate((layer.getX() - Screen.getWidth()) + left, 0);
        }

        int size = lines.size();
        int i = 0;
        int pre_y = 0;
        float anchor_x, opacity, rotation, scale;
        TextLine line_tex;
        float total_y = 0;
        while (i < size) {
            line_tex = lines.get(i);
            int line_width = line_tex.getWidth();
            int line_height = line_tex.getHeight();
            int half_width = line_width / 2;
            // Alignment 0 anchors each line at half its width, 1 at the block centre, and any
            // other value at the block width minus half the line width.
            if (layer.getAlign() == 0) {
                anchor_x = (float) half_width;
            } else if (layer.getAlign() == 1) {
                anchor_x = left;
            } else {
                anchor_x = (float) (wrapper.getWidth() - half_width);
            }

            // Adds half of the previous and current line heights in integer division, stepping
            // from centre to centre: heights 40 and 40 give 20 for the first line and 20 + 40 = 60
            // for the second; an odd sum such as 0 + 41 rounds down to 20.
            total_y = total_y + ((float) ((pre_y + line_height) / 2));

            wrapper.setLine(line_tex);
            // Each line starts from a reset transform because one wrapper draws every line in
            // turn.
            wrapper.resetTransform();
            wrapper.translate(-anchor_x, -total_y);
            wrapper.translate(left, top);
            float offset_x = 0;
            float offset_y = 0;
            scale = 1;
            rotation = 0;
            opacity = 1;
            // Effects apply only during playback after position 0 and when the layer has an
            // effect; otherwise every line is drawn still and opaque.
            if (animating && pos > 0 && layer.getEffect() != 0) {
                long inPoint = layer.getTrimStart();
                long outPoint = layer.getEndTime();
                float duration = (float) layer.getFadeDuration();
                long elapsed = pos - inPoint;
                // intro animation runs during the first "duration" ms of the subtitle
                if (elapsed >= 0 && elapsed < duration) {
                    float ratio = elapsed / duration;
                    if (ratio > 1) {
                        ratio = 1;
                    }
                    switch (layer.getEffect()) {
                        case 1:
                            offset_y = (1 - ratio) * top;
                            break;
                        case 2:
                            offset_y = (1 - ratio) * -top;
                            break;
                        case 3:
                            offset_x = (1 - ratio) * left;
                            break;
                        case 4:
                            offset_x = (1 - ratio) * -left;
                            break;
                        case 6:
                            scale = ratio;
                            break;
                        case 7:
                            if (i % 2 != 0) {
                                rotation = (1 - ratio) * -45f;
                            } else {
                                rotation = (1 - ratio) * 45f;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // fade out during the last 200 ms
                if (pos >= outPoint - 200f && pos < outPoint) {
                    // Example: with 150 left before the out point, opacity is 150 / 200 = 0.75.
                    opacity = (outPoint - pos) / 200f;
                }
            }

            wrapper.setRotation(rotation);
            wrapper.setTextScale(scale);
            wrapper.setAlpha(opacity);

            // Offsets are subtracted, so a positive offset_y of (1 - ratio) * top moves the line
            // the opposite way and closes to zero as ratio reaches 1.
            wrapper.translate(-offset_x, -offset_y);

            draw(wrapper);

            i++;
            pre_y = line_height;
        }
    }

    /**
     * Multiplies by 1.6 in integer arithmetic: 10 gives 16, 7 gives 11.
     */
    private int scaleDp(int dp){
        return (dp * 160) / 100;
    }

    /**
     * Falls back to 1000 when there is no session or a non-positive duration, which keeps indexAt
     * and drawTransition from dividing by zero.
     */
    private int getFrameDuration() {
        if (this.project == null) {
            return 1000;
        }

        int duration = this.project.getFrameDuration();
        if (duration <= 0) {
            return 1000;
        }

        return duration;
    }

    /**
     * The caption is tested last in onTap, so stickers and subtitles drawn over it win the hit.
     */
    private ItemWrapper findCaptionAt(float x, float y) {
        if (captionWrapper != null && captionWrapper.contains(x, y)) {
            return captionWrapper;
        }
        return null;
    }

    private FillRect getScreenRect() {
        if (screenRect == null) {
            screenRect = new FillRect();
        }

        // The tint, size and position are reset on every call because drawStencilPath translates
        // this shared rectangle. Each caller therefore starts from a full-screen rectangle at the
        // screen centre.
        screenRect.setTint(1, 0, 1, 0, 0);
        screenRect.setSize(Screen.getWidth(), Screen.getHeight());
        screenRect.setPosition(Screen.getCenterX(), Screen.getCenterY());
        return screenRect;
    }

    /**
     * Hands back the shared cachedWrapper pointed at item with a reset transform; a previous
     * caller's transform and item are lost.
     */
    private ItemWrapper wrapItem(Asset item) {
        if (cachedWrapper == null) {
            cachedWrapper = new ItemWrapper(item);
        } else {
            if (cachedWrapper.getItem() != item) {
                cachedWrapper.setItem(item);
            }
        }

        cachedWrapper.resetTransform();

        return cachedWrapper;
    }

    /**
     * Photo index is position divided by frame duration, clamped to 0..size-1. Example: duration
     * 3000 and position 7500 give 2; with only two photos it becomes 1. Past the last photo the
     * last one stays on screen.
     */
    private int indexAt(long pos) {
        int duration = getFrameDuration();
        // The cast keeps only the low 32 bits of the position.
        int index = ((int) pos) / duration;
        if (index >= photos.size()) {
            index = photos.size() - 1;
        }

        return (index >= 0) ? index : 0;
    }

    private long getPosition() {
        return (position < 0) ? 0 : position;
    }

    private ItemWrapper findStickerAt(float x, float y) {
        if (stickers == null) {
            return null;
        }

        // Searched from the end because later stickers are drawn on top, so the visible one wins
        // an overlap.
        for (int i = stickers.size() - 1; i >= 0; --i) {
            ItemWrapper wrapper = stickers.get(i);
            if (wrapper.contains(x, y)) {
                return wrapper;
            }
        }

        return null;
    }

    /**
     * Only subtitles visible at the current position can be hit; among overlapping ones the first
     * in list order wins.
     */
    private ItemWrapper findSubtitleAt(float x, float y) {
        if (subtitles == null) {
            return null;
        }

        for (SubtitleWrapper wrapper : subtitles) {
            Layer asset = (ScalableLayer) wrapper.getItem();
            long inPoint = asset.getTrimStart();
            long outPoint = asset.getEndTime();
            long pos = getPosition();
            if (inPoint <= pos && pos < outPoint) {
                if (wrapper.contains(x, y)) {
                    return wrapper;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds selectedWrapper from selected each frame, looking in the list that matches the
     * asset type; a sticker or layer no longer found in the loaded lists drops the selection.
     */
    private ItemWrapper updateSelection() {
        if (selected == null) {
            selectedWrapper = null;
            return null;
        }
        // A wrapper left from an earlier selection is dropped; the one for selected is found
        // below.
        if (selectedWrapper != null && selectedWrapper.getItem() != selected) {
            selectedWrapper = null;
        }

        // Sticker wrappers come from the stickers list, so identity checks in onTouchDown and the
        // hit tests compare against the same objects.
        if (selected instanceof StickerItem) {
            if (stickers != null && stickers.size() > 0) {
                for (ItemWrapper item : stickers) {
                    if (selected == item.getItem()) {
                        selectedWrapper = item;
                        break;
                    }
                }
            }

            if (selectedWrapper == null) {
                selected = null;
            }
        } else if (selected instanceof Layer) {
            if (captionWrapper != null) {
                Layer asset = (Layer) captionWrapper.getItem();
                if (asset != null && selected == asset) {
                    selectedWrapper = captionWrapper;
                    return selectedWrapper;
                }
            }

            if (subtitles != null && subtitles.size() > 0) {
                for (ItemWrapper item : subtitles) {
                    if (selected == item.getItem()) {
                        selectedWrapper = item;
                        break;
                    }
                }
            }

            if (selectedWrapper == null) {
                selected = null;
            }
        } else if (selected instanceof ImageItem) {
            int pos = indexAt(getPosition());
            Asset asset = photos.get(pos);
            if (asset != selected) {
                sendObjectMessage(MSG_SELECT, asset);
            } else {
                selectedWrapper = wrapItem(asset);
            }
        }

        return selectedWrapper;
    }

    /**
     * Runs at the start of every frame, so settings changed in the session show on the next frame
     * without a reload; the expensive object load happens only on change or first use.
     */
    private void applyData() {
        if (project == null) {
            return;
        }

        bgColor = project.getColorComponents(bgColor);
        borderSize = project.getBorderSize();
        roundSize = project.getCornerSize();
        transitionType = project.getTransition();
        setFilter(project.getFilter());

        if (project.isChanged() || !dataLoaded) {
            Logger.debug("LoadData!!");
            loadObjects(project);
        }
    }

    /**
     * Brackets all texture loading between cache.begin and cache.end, reports photo progress
     * through the listener and replaces every list from the session. Photos whose texture fails
     * stay in the list, while such stickers are dropped.
     */
    private void loadObjects(Session s) {
        Logger.debug("ObjectTexture Data Load Start !!");
        TextureCache cache = TextureCache.getInstance();
        cache.begin(context, 1);

        // The handle textures are loaded on each load because they share the cache session with
        // the content.
        StickerItem sticker = (StickerItem) closeHandle.getItem();
        cache.load(context, sticker);

        sticker = (StickerItem) resizeHandle.getItem();
        cache.load(context, sticker);

        if (photos == null) {
            photos = new ArrayList<>();
        } else {
            photos.clear();
        }
        photos.addAll(s.getItems());
        sendIntMessage(2, photos.size());

        int i = 0;
        TextureCache.TextureInfo info;
        for (ImageItem item : photos) {
            info = cache.load(context, item);
            if(info == null){
                Logger.error("Photo image null // " + item.getPath());
            } else {
                // A photo keeps its existing texture setup only when it is already ready and the
                // session has no scale type set; otherwise it is set up again with the session's
                // scale type.
                if (item.isTextureReady() && !s.isScaleTypeSet()) {

                } else {
                    item.setupTexture(Screen, info.getTextureId(), info.getBitmap(), s.getScaleType(), 1);
                }
            }
            Logger.debug("photo add!!!");
            sendIntMessage(3, ++i);
        }
        sendIntMessage(4, 0);

        if (stickers == null) {
            stickers = new ArrayList<>();
        } else {
            stickers.clear();
        }

        ArrayList<StickerItem> items = new ArrayList<>();
        items.addAll(s.getStickers());
        for(StickerItem item : items){
            info = cache.load(context, item);
            if(info == null){
                Logger.error("Sticker image null // " + item.getPath());
            } else {
                if (!item.isTextureReady()) {
                    item.setupTexture(Screen, info.getTextureId(), info.getBitmap(), 3, 256);
                }

                stickers.add(new ItemWrapper(item));
                Logger.debug("sticker add!!!");
            }
        }

        if (subtitles == null) {
            subtitles = new ArrayList<>();
        } else {
            // Old subtitle wrappers are released before the list is cleared, so their line
            // textures are freed rather than left behind.
            for (SubtitleWrapper wrapper : subtitles) {
                wrapper.release();
            }

            subtitles.clear();
        }

        ArrayList<ScalableLayer> subtitleItemList = new ArrayList<>();
        subtitleItemList.addAll(s.getLayers());

        for (ScalableLayer item : subtitleItemList) {
            // Marking dirty forces drawSubtitle to render the text on its first draw with the
            // current style.
            item.markDirty();
            subtitles.add(new SubtitleWrapper(item));
        }

        if (captionWrapper != null) {
            captionWrapper.release();
            captionWrapper = null;
        }

        Layer layer = s.getLayer();
        if (layer != null) {
            layer.markDirty();
            captionWrapper = new SubtitleWrapper(layer);
        }

        // Called after the load, before dataLoaded is set, so the next applyData only reloads if
        // the session reports a new change.
        s.reset();
        dataLoaded = true;
        cache.end();
        Logger.debug("ObjectTexture Data Load END !!");
    }

    // scales and rotates the selected item by the drag distance relative to its bottom-right corner
    private void rotateAndScale(float x, float y) {
        // x and y, scaled by the screen scale, are taken off the bottom-right corner to give a new
        // corner vector from the centre. The ratio of the new and old vector lengths is applied as
        // scale and their angle difference as rotation.
        RectF rect = selectedWrapper.getBounds();
        Asset asset = selectedWrapper.getItem();
        x = (rect.right - (Screen.getScaleX() * x)) - rect.centerX();
        y = (rect.bottom - (Screen.getScaleY() * y)) - rect.centerY();
        float r1x = rect.right - rect.centerX();
        float r1y = rect.bottom - rect.centerY();

        // Example: old corner vector (100, 50) and new (200, 100) give a scale of 2 and an angle
        // change of 0; new (-50, 100) gives scale 1 and a 90 degree turn.
        double newDistance = Math.sqrt((x * x) + (y * y));
        double oldDistance = Math.sqrt((r1x * r1x) + (r1y * r1y));
        asset.scaleBy((float) (newDistance / oldDistance));
        double angle1 = Math.atan2((float) (y / newDistance), (float) (x / newDistance));
        double angle2 = Math.atan2((float) (r1y / oldDistance), (float) (r1x / oldDistance));
        // The constant converts radians to degrees.
        asset.rotateBy((float) (57.29577951308232d * (angle1 - angle2)));
    }

    /**
     * Both senders do nothing when no listener is set, so loading and selection run silently
     * without one.
     */
    private void sendIntMessage(int what, int value) {
        if (listener != null) {
            listener.obtainMessage(what, value).sendToTarget();
        }
    }

    private void sendObjectMessage(int what, Object asset) {
        if (listener != null) {
            listener.obtainMessage(what, asset).sendToTarget();
        }
    }

    /**
     * Fills a band across the whole screen width behind the text, the text bounds grown by 10 on
     * each side vertically. Corners are written bottom-left, bottom-right, top-left, top-right.
     */
    private void drawTextBox(SubtitleWrapper wrapper, int color) {
        if (outlineShape == null) {
            outlineShape = new FillRect();
        }

        outlineShape.setColor(color);
        outlineShape.setDrawMode(3);
        outlineShape.setTransform(null);
        float[] points = outlineShape.getVertices();
        tmpRect.set(wrapper.getTextBounds());
        tmpRect.inset(-10, -10);

        tmpRect.left = 0;
        tmpRect.right = Screen.getWidth();

        points[0] = tmpRect.left;
        points[1] = tmpRect.bottom;
        points[2] = tmpRect.right;
        points[3] = tmpRect.bottom;
        points[4] = tmpRect.left;
        points[5] = tmpRect.top;
        points[6] = tmpRect.right;
        points[7] = tmpRect.top;

        draw(outlineShape);
    }

    /**
     * Draws one line segment the width of the screen nine times, stepping an eighth of the screen
     * height, then rotates it 90 degrees and draws it nine more times, stepping an eighth of the
     * width.
     */
    private void drawGrid() {
        if (gridMesh == null) {
            gridMesh = new ShapeMesh(4);
            // The colour's alpha byte is 0x55, so the grid is translucent over the photo.
            gridMesh.setColor(0x55ff4081);
            gridMesh.setDrawMode(2);
        }

        int w = Screen.getWidth();
        int h = Screen.getHeight();
        float points[] = gridMesh.getVertices();
        points[0] = -w / 2;
        points[1] = 0;
        points[2] = w / 2;
        points[3] = 0;

        w = Screen.getWidth() / 8;
        h = Screen.getHeight() / 8;

        float i;
        gridMesh.setRotation(0);
        gridMesh.setPosition(Screen.getCenterX(), 0);
        draw(gridMesh);

        for(i = 0 ; i < 8 ; i++){
            gridMesh.translate(0, -h);
            draw(gridMesh);
        }

        gridMesh.setRotation(90);
        gridMesh.setPosition(0, Screen.getCenterY());
        draw(gridMesh);

        for(i = 0 ; i < 8 ; i++){
            gridMesh.translate(-w, 0);
            draw(gridMesh);
        }
    }

    /**
     * Draws a red outline using the sticker's own transform so it follows rotation and scale, then
     * puts the close handle at the bounds' top-left and the resize handle at its bottom-right,
     * where onTap and onTouchDown test for them.
     */
    private void drawStickerBorder() {
        ItemWrapper wrapper = selectedWrapper;
        float[] r = wrapper.getVertices();

        if (borderMesh == null) {
            borderMesh = new ShapeMesh(5 * 2);
        }

        borderMesh.setColor(Color.RED);
        borderMesh.setDrawMode(3);
        borderMesh.setTransform(wrapper.getTransform());
        float[] points = borderMesh.getVertices();
        // The outline visits the wrapper's corners 0, 1, 3, 2 and back to 0, swapping the third
        // and fourth corners to trace the edge.
        points[0] = r[0];
        points[1] = r[1];
        points[2] = r[2];
        points[3] = r[3];
        points[4] = r[6];
        points[5] = r[7];
        points[6] = r[4];
        points[7] = r[5];
        points[8] = r[0];
        points[9] = r[1];
        draw(borderMesh);

        RectF rect = wrapper.getBounds();
        closeHandle.setPosition(rect.left, rect.top);
        draw(closeHandle);

        resizeHandle.setPosition(rect.right, rect.bottom);
        draw(resizeHandle);
    }

    /**
     * Outlines the text bounds grown by 10 on every side with no transform and shows only the
     * close handle, so text has no resize handle to grab.
     */
    private void drawTextBorder(SubtitleWrapper wrapper) {
        if (borderMesh == null) {
            borderMesh = new ShapeMesh(5 * 2);
        }

        borderMesh.setColor(Color.RED);
        borderMesh.setDrawMode(3);
        borderMesh.setTransform(null);
        float[] points = borderMesh.getVertices();
        tmpRect.set(wrapper.getTextBounds());
        tmpRect.inset(-10, -10);

        points[0] = tmpRect.left;
        points[1] = tmpRect.top;
        points[2] = tmpRect.left;
        points[3] = tmpRect.bottom;
        points[4] = tmpRect.right;
        points[5] = tmpRect.bottom;
        points[6] = tmpRect.right;
        points[7] = tmpRect.top;
        points[8] = tmpRect.left;
        points[9] = tmpRect.top;
        draw(borderMesh);

        closeHandle.setPosition(tmpRect.left, tmpRect.top);
        draw(closeHandle);
    }

    // makes the visible frame area (optionally with rounded corners) the frame mask
    private void drawStencilMask(int border, int radius){
        // While the mask is open the shapes are not painted; together they make the area that
        // drawWithStencil later clips to.
        beginMask();

        if(this.maskShape == null){
            this.maskShape = new StencilCircle();
        }

        FillRect shape = getScreenRect();
        // The first argument becomes a margin and the second a percentage of (320 - margin). For
        // example, with border 10 and radius 50, the margin is 16 and the radius is 304 * 50 / 100
        // = 152.
        int margin = scaleDp(border);
        // Integer arithmetic, so a small radius can round down to 0 and fall into the
        // square-corner branch.
        radius = (320 - margin) * radius / 100;

        int maskWidth = Screen.getWidth() - (margin * 2);
        int maskHeight = Screen.getHeight() - (margin * 2);

        shape.setPosition(Screen.getCenterX(), Screen.getCenterY());

        // With no radius one inset rectangle is the mask. Otherwise a narrower full-height
        // rectangle, a shorter full-width one and four corner circles make a rounded rectangle:
        // margin 16 and radius 152 give rectangles (W - 336) by (H - 32) and (W - 32) by (H -
        // 336), with circles of radius 152 centred 168 from each edge.
        if(radius <= 0){
            shape.setSize(maskWidth, maskHeight);
            draw(shape);
        } else {
            radius *= 2;
            shape.setSize(maskWidth - radius, maskHeight);
            draw(shape);
            shape.setSize(maskWidth, maskHeight - radius);
            draw(shape);

            radius /= 2;

            this.maskShape.setRadius(radius);
            radius += margin;

            this.maskShape.setPosition(radius, radius);
            draw(this.maskShape);

            this.maskShape.setPosition(Screen.getWidth() - radius, radius);
            draw(this.maskShape);

            this.maskShape.setPosition(radius, Screen.getHeight() - radius);
            draw(this.maskShape);

            this.maskShape.setPosition(Screen.getWidth() - radius, Screen.getHeight() - radius);
            draw(this.maskShape);
        }

        endMask();
    }

    /**
     * Drawn only when nothing is selected or the caption itself is selected. While editing it sits
     * at a fixed spot with a background box; during playback it scrolls up from below the screen.
     */
    private void drawCaption() {
        if (captionWrapper == null) {
            return;
        }

        if (selectedWrapper != null) {
            Asset selectRef = selectedWrapper.getItem();
            // Any selection that is not a plain Layer, a sticker, photo or subtitle, hides the
            // caption.
            if (!(selectRef instanceof Layer) || (selectRef instanceof ScalableLayer)) {
                return;
            }
        }

        Layer layer = (Layer) captionWrapper.getItem();
        if (layer.isDirty()) {
            // The caption wraps to the screen width minus 15, narrower than subtitles.
            int scr_w = Screen.getWidth() - 15;
            this.textRenderer.setStyle(layer);
            ArrayList<TextLine> lines = new ArrayList<>();
            for (String line : this.textRenderer.splitLines(layer.getText(), scr_w)) {
                lines.add(createTextLine(this.textRenderer.renderLine(line), this.textRenderer.getLineWidth(), this.textRenderer.getLineHeight()));
            }

            captionWrapper.setLines(lines);
            layer.clearDirty();
        }

        captionWrapper.update();
        List<TextLine> lines= captionWrapper.getLines();
        int width = Screen.getWidth() - 15;
        float left = width / 2.0f;
        float top = captionWrapper.getHeight() / 2.0f;

        if (layer.getX() - left < 0) {
            layer.translate(layer.getX() - left, 0);
        }
        if (layer.getX() + left > Screen.getWidth()) {
            layer.translate((layer.getX() - Screen.getWidth()) + left, 0);
        }


        // While editing the selected caption, a darker box (alpha 0xAA) is drawn before the text
        // so the text stays readable on top of it.
        if(!animating && selectedWrapper != null){
            drawTextBox(captionWrapper, 0xAA000000);
        }

        int size = lines.size();
        int i = 0;
        int pre_y = 0;
        float anchor_x;
        TextLine line_tex;
        float total_y = 0;
        float duration, step;

        // credits scroll upwards by this many pixels per millisecond
        duration = layer.getFadeDuration();
        // Example: a fade duration of 1000 gives 0.05 per millisecond, so the caption rises 50 in
        // each second after its start.
        step = 50f / duration;

        while (i < size) {
            line_tex = lines.get(i);
            int line_width = line_tex.getWidth();
            int line_height = line_tex.getHeight();
            int half_width = line_width / 2;
            if (layer.getAlign() == 0) {
                anchor_x = (float) half_width;
            } else if (layer.getAlign() == 1) {
                anchor_x = left;
            } else {
                anchor_x = (float) (width - half_width);
            }

            total_y = total_y + ((float) ((pre_y + line_height) / 2));

            captionWrapper.setLine(line_tex);
            captionWrapper.resetTransform();
            captionWrapper.translate(-anchor_x, -total_y);
            captionWrapper.translate(left, top);

            int half_height = captionWrapper.getHeight() / 2;

            long pos = getPosition();
            // Editing places every line at a fixed height above the centre, offset by 150, and
            // draws it at once.
            if(animating == false){
                captionWrapper.translate(0, -(Screen.getCenterY() + half_height - 150));
                draw(captionWrapper);
            } else if(animating && pos > 0){
                long inPoint = layer.getTrimStart();
                long outPoint = layer.getEndTime();

                long curDuration = pos - inPoint;
                // Before the caption's start no line is drawn.
                if(curDuration < 0){
                    break;
                }

                // Each line starts below the screen by centre plus half the block height and rises
                // with the time since the start.
                captionWrapper.translate(0, -((Screen.getCenterY() + half_height) - curDuration * step));
                captionWrapper.setAlpha(1);

                if (((float) pos) < ((float) outPoint) - 200) {
                } else if (pos < outPoint) {
                    captionWrapper.setAlpha(((float) (outPoint - pos)) / 200);
                } else if (pos > outPoint) {
                    captionWrapper.setAlpha(0);
                    break;
                }

                // Lines more than one wrapper height beyond the top or bottom of the screen are
                // skipped.
                if (captionWrapper.getY() > 0 - captionWrapper.getHeight() && captionWrapper.getY() < Screen.getHeight() + captionWrapper.getHeight()) {
                    draw(captionWrapper);
                }
            }
            i++;
            pre_y = line_height;
        }

        // Unselected while editing, a lighter box (alpha 0x44) is drawn after the text to show
        // where the caption can be tapped.
        if(selectedWrapper == null && animating == false) {
            drawTextBox(captionWrapper, 0x44000000);
        }
    }

    /**
     * Picks one or two photos and their offsets, scales and alphas for the current position, then
     * draws each through the frame mask. Without playback or with a type of 1 or less, only the
     * current photo is drawn unchanged.
     */
    private void drawTransition() {
        long pos = getPosition();
        int duration = getFrameDuration();
        int type = transitionType;

        Asset active = null;
        Asset next = null;

        int index = indexAt(pos);
        float framePos = pos % ((float) duration);
        // The transition window is a quarter of the frame duration, capped at 500: 1000 gives 250,
        // and 3000 gives 750, cut to 500.
        float transitionDuration = ((float) duration) / 4f;
        float activeScale = 1, nextScale = 1;
        float activeAlpha = 1, nextAlpha = 1;
        float activeY = 0, nextY = 0;
        float activeX = 0, nextX = 0;

        if (transitionDuration > 500) {
            transitionDuration = 500;
        }

        // A leading transition needs a next photo and a trailing one needs a previous photo, so
        // the first photo never fades in and the last never fades out.
        boolean hasLeading = index < photos.size() - 1;
        boolean hasTrailing = index > 0;
        boolean evenIndex = index % 2 == 0;

        if (animating && type > 1) {
            // The last window of one frame and the first window of the next form one transition
            // straddling the boundary. With duration 3000 and window 500, position 5700 is index
            // 1, framePos 2700, t1 200, ratio 0.4, alphas 0.8 and 0.2.
            if (hasLeading && framePos > duration - transitionDuration) {
                active = photos.get(index);
                next = photos.get(index + 1);

                float t1 = transitionDuration - (duration - framePos);
                float ratio = t1 / transitionDuration;
                if(ratio > 1){
                    ratio = 1;
                }

                // In this half each motion covers half the screen, and the trailing half finishes
                // it: for type 2 the outgoing photo moves 0 to centreX here and centreX to the
                // full width after.
                switch(type){
                    case 2:
                        activeX = ratio * Screen.getCenterX();
                        nextX = activeX - Screen.getWidth();
                        break;
                    case 3:
                        activeX = ratio * Screen.getCenterX();
                        nextX = -(activeX - Screen.getWidth());
                        activeX = - activeX;
                        break;
                    case 4:
                        activeY = ratio * Screen.getCenterY();
                        nextY = activeY - Screen.getHeight();
                        break;
                    case 5:
                        activeY = ratio * Screen.getCenterY();
                        nextY = -(activeY - Screen.getHeight());
                        activeY = -activeY;
                        break;
                    case 6:
                        nextX = ratio * Screen.getCenterX() - Screen.getWidth();
                        break;
                    case 7:
                        nextX = -(ratio * Screen.getCenterX() - Screen.getWidth());
                        break;
                    case 8:
                        nextY = ratio * Screen.getCenterY() - Screen.getHeight();
                        break;
                    case 9:
                        nextY =  -(ratio * Screen.getCenterY() - Screen.getHeight());
                        break;
                    case 10:
                        activeScale = 1 - (ratio / 2);
                        nextScale = ratio / 2;
                        break;
                    case 11:
                        activeScale = 1 - (ratio / 2);
                        nextX = ratio * Screen.getCenterX() - Screen.getWidth();
                        break;
                    // Type 13 zooms by up to 0.2 over a frame, growing on even indexes and
                    // shrinking from 1.2 on odd ones, and keeps zooming outside the windows.
                    case 13: {
                        float zoom = (framePos / duration) * 0.2f;
                        if((evenIndex == false)) {
                            activeScale = 1.2f - zoom;
                            nextScale = 1;
                        } else {
                            activeScale = 1 + zoom;
                            nextScale = 1.2f;
                        }
                        break;
                    }
                }

                // The crossfade runs 1 to 0.5 for the outgoing photo here and 0.5 to 0 in the
                // trailing window, so alpha is continuous at the boundary. Type 12 and other
                // unlisted types get only this crossfade.
                activeAlpha = 1 - (ratio / 2);
                nextAlpha = ratio / 2;
            } else if(hasTrailing && framePos < transitionDuration){
                active = photos.get(index - 1);
                next = photos.get(index);

                float ratio = framePos / transitionDuration;
                if(ratio > 1){
                    ratio = 1;
                }

                switch(type){
                    case 2:
                        nextX = ratio * Screen.getCenterX();
                        activeX = Screen.getCenterX() + nextX;
                        nextX = nextX - Screen.getCenterX();
                        break;
                    case 3:
                        nextX = ratio * Screen.getCenterX();
                        activeX = -(Screen.getCenterX() + nextX);
                        nextX = -(nextX - Screen.getCenterX());
                        break;
                    case 4:
                        nextY = ratio * Screen.getCenterY();
                        activeY = Screen.getCenterY() + nextY;
                        nextY = nextY - Screen.getCenterY();
                        break;
                    case 5:
                        nextY = ratio * Screen.getCenterY();
                        activeY = -(Screen.getCenterY() + nextY);
                        nextY = -(nextY - Screen.getCenterY());
                        break;
                    case 6:
                        nextX = ratio * Screen.getCenterX() - Screen.getCenterX();
                        break;
                    case 7:
                        nextX = -(ratio * Screen.getCenterX() - Screen.getCenterX());
                        break;
                    case 8:
                        nextY = ratio * Screen.getCenterY() - Screen.getCenterY();
                        break;
                    case 9:
                        nextY =  -(ratio * Screen.getCenterY() - Screen.getCenterY());
                        break;
                    case 10:
                        activeScale = 0.5f - (ratio / 2);
                        nextScale = 0.5f + (ratio / 2);
                        break;
                    case 11:
                        activeScale = 0.5f - (ratio / 2);
                        nextX = ratio * Screen.getCenterX() - Screen.getCenterX();
                        break;
                    case 13: {
                        float zoom = (framePos / duration) * 0.2f;
                        if(evenIndex) {
                            nextScale = 1 + zoom;
                        } else {
                            activeScale = 1.2f;
                            nextScale = 1.2f - zoom;
                        }
                        break;
                    }
                }

                activeAlpha = 0.5f - (ratio / 2);
                nextAlpha = 0.5f + (ratio / 2);
            } else {
                active = photos.get(index);

                float ratio = 0;

                if(type == 13) {
                    ratio = (framePos / duration) * 0.2f;
                    if(evenIndex) {
                        activeScale = 1 + ratio;
                        nextScale = 1;
                    } else {
                        activeScale = 1.2f - ratio;
                        nextScale = 1;
                    }
                }
            }
        }

        // Reached when not animating or when the type does not animate.
        if(active == null && next == null){
            active = photos.get(index);
        }

        // The outgoing photo is drawn first so the incoming one lies on top, and it is fully drawn
        // before wrapItem re-points the shared wrapper for the next photo.
        if(active != null){
            ItemWrapper wrapper = wrapItem(active);
            wrapper.setScale(activeScale);
            wrapper.setAlpha(activeAlpha);
            drawWithStencil(wrapper, activeX, activeY);
        }

        if(next != null){
            ItemWrapper wrapper = wrapItem(next);
            wrapper.setScale(nextScale);
            wrapper.setAlpha(nextAlpha);
            drawWithStencil(wrapper, nextX, nextY);
        }
    }

    // draws the wrapper only where both the frame mask and its own shape overlap, then restores the clip
    private void drawWithStencil(ItemWrapper wrapper, float tx, float ty){
        // The clip is the frame mask narrowed to the screen-sized rectangle shifted by (tx, ty),
        // so the wrapper shows only in the overlap of the frame mask and the photo's own slot.
        // Restoring it afterwards lets the next photo start from the untouched frame mask.
        clipToMask();
        drawStencilPath(tx, ty);

        wrapper.translate(tx, ty);
        draw(wrapper);

        restoreClip();
    }

    /**
     * Clips to the full-screen rectangle moved by the photo's offset, so a sliding photo is cut at
     * its own slot edges.
     */
    private void drawStencilPath(float tx, float ty){
        FillRect shape = getScreenRect();
        shape.translate(tx, ty);

        clipTo(shape);
    }

    /**
     * Photos get the grid and stickers the red border; the text border is drawn in
     * animateSubtitles instead so it sits with its text.
     */
    private void drawSelection() {
        if (selectedWrapper != null) {
            Asset asset = selectedWrapper.getItem();
            if (asset instanceof ImageItem) {
                drawGrid();
            } else if (asset instanceof StickerItem) {
                drawStickerBorder();
            }
        }
    }

    /**
     * Acts only while a sticker is selected. A down on the resize handle starts resizing; a down
     * on any sticker allows moving and, for another sticker, requests its selection. A down
     * elsewhere sets neither flag, so later moves are swallowed.
     */
    public void onTouchDown(float x, float y) {
        touchX = x;
        touchY = y;
        ItemWrapper wrapper = selectedWrapper;

        if (wrapper != null && (wrapper.getItem() instanceof StickerItem)) {
            if (resizeHandle.contains(touchX, touchY)) {
                resizing = true;
            } else {
                wrapper = findStickerAt(touchX, touchY);
                if (wrapper != null) {
                    if (wrapper != selectedWrapper){
                        sendObjectMessage(MSG_SELECT, wrapper.getItem());
                    }
                    moved = true;
                }
            }
        }
    }

    /**
     * Returns whether the move was handled. A sticker resizes, moves or stays still according to
     * the flags set in onTouchDown; the caption is not handled; subtitles and photos move by x and
     * y directly.
     */
    public boolean onTouchMove(float x, float y) {
        ItemWrapper wrapper = selectedWrapper;
        if (wrapper == null) {
            return false;
        }

        Asset asset = wrapper.getItem();

        if (asset instanceof StickerItem) {
            if (resizing) {
                rotateAndScale(x, y);
                return true;
            } else if (moved == false){
                return true;
            }
        } else if ((asset instanceof Layer) && (asset instanceof ScalableLayer) == false) {
            return false;
        }

        asset.translate(x, y);
        return true;
    }

    /**
     * With nothing selected, a tap picks a sticker, then a visible subtitle, then the caption,
     * then the current photo. With a selection, a tap on a sticker or subtitle close handle sends
     * MSG_CLOSE; a tap on a sticker selects it, and any other tap sends MSG_SELECT with null.
     */
    public void onTap(float x, float y) {
        if (project == null || position < 0) {
            return;
        }

        ItemWrapper wrapper = selectedWrapper;

        Asset selectedAsset = null;
        if (wrapper == null) {
            wrapper = findStickerAt(x, y);
            if (wrapper == null) {
                wrapper = findSubtitleAt(x, y);
            }
            if (wrapper == null) {
                wrapper = findCaptionAt(x, y);
            }
            selectedAsset = (wrapper == null) ? photos.get(indexAt(getPosition())) : wrapper.getItem();
        } else {
            Asset asset = wrapper.getItem();
            if (asset instanceof StickerItem) {
                if (closeHandle.contains(x, y)) {
                    sendObjectMessage(MSG_CLOSE, asset);
                    return;
                }

                wrapper = findStickerAt(x, y);
                if (wrapper != null) {
                    selectedAsset = wrapper.getItem();
                }
            } else if ((asset instanceof ScalableLayer) && closeHandle.contains(x, y)) {
                sendObjectMessage(MSG_CLOSE, asset);
                return;
            }
        }

        sendObjectMessage(MSG_SELECT, selectedAsset);
    }

    /**
     * Clears the flags set by onTouchDown so the next gesture starts without a stale resize or
     * move.
     */
    public void resetTouch() {
        touchX = -1;
        touchY = -1;
        resizing = false;
        moved = false;
    }

    public void setListener(RenderListener listener) {
        this.listener = listener;
    }

    public void setAnimating(boolean enabled) {
        this.animating = enabled;
    }

    /**
     * Only stored; drawing and hit tests read it through getPosition on the next frame or tap.
     */
    public void setPosition(long pos) {
        this.position = pos;
    }

    /**
     * Only stored; applyData reads it at the start of the next frame.
     */
    public void setData(Session s) {
        this.project = s;
    }

    /**
     * Takes effect in updateSelection on the next frame.
     */
    public void setSelected(Asset asset) {
        this.selected = asset;
    }

    @Override
    protected void reset(){
        selectedWrapper = null;
        position = 0;
        touchX = -1;
        touchY = -1;
        resizing = false;
        moved = false;
        dataLoaded = false;
        animating = false;
        tmpRect = new RectF();

        if (closeHandle == null) {
            StickerItem sticker = new StickerItem(R.drawable.sticker_close,
                    context.getResources().getResourceEntryName(R.drawable.sticker_close));

            closeHandle = new ItemWrapper(sticker);
        }

        if (resizeHandle == null) {
            StickerItem sticker = new StickerItem(R.drawable.sticker_resize,
                    context.getResources().getResourceEntryName(R.drawable.sticker_resize));

            resizeHandle = new ItemWrapper(sticker);
        }

        this.stickers = null;
        this.subtitles = null;
        this.captionWrapper = null;
    }

    @Override
    protected void onDrawFrame() {
        // Settings and objects are refreshed before the empty check, so the first frame after
        // setData can load its photos.
        applyData();

        // Nothing is drawn, not even the clear, while there are no photos.
        if (photos == null || photos.isEmpty()) {
            Logger.warn("Photos is Null");
            return;
        }

        // Selection is resolved before drawing so every helper below sees this frame's
        // selectedWrapper.
        updateSelection();

        clear(bgColor[1], bgColor[2], bgColor[3], bgColor[0]);

        // The order matters. The mask must be made before drawTransition clips to it. The caption,
        // subtitles, stickers and selection are drawn outside the clip, so the frame does not
        // cut them. The selection is drawn last so it stays on top.
        drawStencilMask(borderSize, roundSize);
        drawTransition();

        drawCaption();

        animateSubtitles();
        animateStickers();
        drawSelection();
    }

    @Override
    public void release(){
        if(this.textRenderer != null){
            this.textRenderer.release();
            this.textRenderer = null;
        }
    }
}
