/*
 * Loads a saved slideshow project from a UTF-8 JSON file into a new Session. read opens the file,
 * walks the top-level object and sets the simple fields directly. Each nested section (background
 * music, photos, stickers, the caption list and the single origin caption) goes to a private
 * reader that consumes exactly that value and stores its result on the same session. After
 * parsing, read fills in a duration and an origin-caption end time when the file gives no usable
 * ones, then resets the session. Most keys match without regard to case, but letter, path and name
 * must match exactly.
 */
package app.project;

import android.content.Context;
import android.net.Uri;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import media.SongInfo;
import model.Asset;
import resources.ResourceUtils;
import app.slideshow.Logger;

public class ProjectReader {
    /**
     * Used only by readStickers, to turn sticker resource names back into ids.
     */
    public Context context;

    public ProjectReader(Context context) {
        this.context = context;
    }

    /**
     * Keys map onto setters with other names, e.g. "artist" to setTag and "track_url" to
     * setBaseDir. ProjectWriter uses the same mapping, so the two must change together. The
     * selection is set even when the object is empty.
     */
    private void readBgm(JsonReader reader, Session session) throws IOException {
        SongInfo songInfo = new SongInfo();
        Selection selection = new Selection(songInfo);
        reader.beginObject();
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            // starttime and endtime are read as ints here, while the caption readers read the same
            // key names as longs.
            if (nextName.equalsIgnoreCase("starttime")) {
                selection.setStartTime(reader.nextInt());
            } else if (nextName.equalsIgnoreCase("endtime")) {
                selection.setEndTime(reader.nextInt());
            } else if (nextName.equalsIgnoreCase("thumnail")) {
                // This key text must stay identical to the one writeBgm emits.
                songInfo.setAlbumArt(Uri.parse(reader.nextString()));
            } else if (nextName.equalsIgnoreCase("artist")) {
                songInfo.setTag(reader.nextString());
            } else if (nextName.equalsIgnoreCase("title")) {
                songInfo.setTitle(reader.nextString());
            } else if (nextName.equalsIgnoreCase("filepath")) {
                songInfo.setPath(reader.nextString());
            } else if (nextName.equalsIgnoreCase("duration")) {
                // duration is kept as a string, while duration_ms below is an int passed to
                // setPosition.
                songInfo.setDuration(reader.nextString());
            } else if (nextName.equalsIgnoreCase("track_url")) {
                songInfo.setBaseDir(reader.nextString());
            } else if (nextName.equalsIgnoreCase("license_url")) {
                songInfo.setFileName(reader.nextString());
            } else if (nextName.equalsIgnoreCase("artist_url")) {
                songInfo.setArtist(reader.nextString());
            } else if (nextName.equalsIgnoreCase("duration_ms")) {
                // Restores the value writeBgm saved from getPosition under this key.
                songInfo.setPosition(reader.nextInt());
            }
        }
        reader.endObject();
        session.setSelection(selection);
    }

    /**
     * Reads the single origin caption. Every property starts from a default and is replaced only
     * when its key appears, so a file that omits keys still yields a full layer (typefacename, for
     * example, is left out by the writer when it is null). An empty object, which the writer emits
     * when there is no layer, or a null or empty letter, ends with setLayer(null).
     */
    private void readLetterOrigin(JsonReader reader, Session session) throws IOException {
        Layer layer;
        reader.beginObject();
        int penWidthOut = 1;
        double scaleY = 1.0d;
        double scaleX = 1.0d;
        double posY = 0.0d;
        double posX = 0.0d;
        // -1 is a placeholder: read later replaces any end time of 0 or less on this layer with
        // the session duration.
        long endTime = -1L;
        int textSize = 50;
        String letter = null;
        String typeface = null;
        // Colour defaults are -1 (0xFFFFFFFF) for the pen and -16777216 (0xFF000000) for the
        // outline, the same values readLetters uses.
        int penColor = -1;
        int penColorOut = -16777216;
        long startTime = 0L;
        int align = 1;
        double angle = 0.0d;
        int speed = 1500;
        double alpha = 1.0d;
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            if (nextName.equals("letter")) {
                // A JSON null must be consumed with nextNull, because JsonReader.nextString throws
                // on a NULL token. writeLetter writes null here when the layer text is null.
                if (reader.peek() != JsonToken.NULL) {
                    letter = reader.nextString();
                } else {
                    reader.nextNull();
                }
            } else if (nextName.equalsIgnoreCase("speed")) {
                speed = reader.nextInt();
            } else if (nextName.equalsIgnoreCase("textsize")) {
                textSize = reader.nextInt();
            } else if (nextName.equalsIgnoreCase("pencolor")) {
                penColor = reader.nextInt();
            } else if (nextName.equalsIgnoreCase("pencolorout")) {
                penColorOut = reader.nextInt();
            } else if (nextName.equalsIgnoreCase("penwidthout")) {
                penWidthOut = reader.nextInt();
            } else if (nextName.equalsIgnoreCase("typefacename")) {
                // A null or absent typefacename both leave typeface null.
                if (reader.peek() != JsonToken.NULL) {
                    typeface = reader.nextString();
                } else {
                    reader.nextNull();
                }
            } else if (nextName.equalsIgnoreCase("align")) {
                align = reader.nextInt();
            } else if (nextName.equalsIgnoreCase("starttime")) {
                startTime = reader.nextLong();
            } else if (nextName.equalsIgnoreCase("endtime")) {
                endTime = reader.nextLong();
            } else if (nextName.equalsIgnoreCase("angle")) {
                angle = reader.nextDouble();
            } else if (nextName.equalsIgnoreCase("alpha")) {
                alpha = reader.nextDouble();
            } else if (nextName.equalsIgnoreCase("pos_x")) {
                posX = reader.nextDouble();
            } else if (nextName.equalsIgnoreCase("pos_y")) {
                posY = reader.nextDouble();
            } else if (nextName.equalsIgnoreCase("scale_x")) {
                scaleX = reader.nextDouble();
            } else if (nextName.equalsIgnoreCase("scale_y")) {
                scaleY = reader.nextDouble();
            }
        }
        // An empty string counts as no caption, the same as null, so no Layer is built.
        if (letter == null || letter.isEmpty()) {
            layer = null;
        } else {
            layer = new Layer(letter);
            // speed is applied as the fade duration and starttime as the trim start, the reverse
            // of the getters writeLetter saves them from.
            layer.setFadeDuration(speed);
            layer.setTextSize(textSize);
            layer.setTextColor(penColor);
            layer.setOutlineColor(penColorOut);
            layer.setOutlineWidth(penWidthOut);
            layer.setTypefaceName(typeface);
            layer.setAlign(align);
            layer.setTrimStart(startTime);
            layer.setEndTime(endTime);
            layer.setTransform((float) alpha, (float) angle, (float) scaleX, (float) scaleY, (float) posX, (float) posY);
        }
        reader.endObject();
        session.setLayer(layer);
    }

    /**
     * Reads the caption list into ScalableLayers with the same defaults as readLetterOrigin, plus
     * effect, which defaults to 1. Entries with a missing, null or empty letter are dropped, so
     * the list can be shorter than the array. An empty array still sets an empty list.
     */
    private void readLetters(JsonReader reader, Session session) throws IOException {
        reader.beginArray();
        ArrayList<ScalableLayer> layers = new ArrayList<>();
        while (reader.hasNext()) {
            reader.beginObject();
            // Defaults are reset for each entry so no value carries over from the previous
            // caption.
            int speed = 1500;
            int textSize = 50;
            int penColor = -1;
            int penColorOut = -16777216;
            long startTime = 0L;
            long endTime = -1L;
            String letter = null;
            double scaleX = 1.0d;
            double scaleY = 1.0d;
            double posX = 0.0d;
            double posY = 0.0d;
            double angle = 0.0d;
            int penWidthOut = 1;
            int align = 1;
            int effect = 1;
            double alpha = 1.0d;
            String typeface = null;
            while (reader.hasNext()) {
                String nextName = reader.nextName();
                if (nextName.equals("letter")) {
                    if (reader.peek() != JsonToken.NULL) {
                        letter = reader.nextString();
                    } else {
                        reader.nextNull();
                    }
                } else if (nextName.equalsIgnoreCase("effect")) {
                    effect = reader.nextInt();
                } else if (nextName.equalsIgnoreCase("speed")) {
                    speed = reader.nextInt();
                } else if (nextName.equalsIgnoreCase("textsize")) {
                    textSize = reader.nextInt();
                } else if (nextName.equalsIgnoreCase("backcolor")) {
                    // backcolor is read and thrown away. Its value must still be consumed so the
                    // next nextName call lands on a name.
                    reader.nextInt();
                } else if (nextName.equalsIgnoreCase("pencolor")) {
                    penColor = reader.nextInt();
                } else if (nextName.equalsIgnoreCase("pencolorout")) {
                    penColorOut = reader.nextInt();
                } else if (nextName.equalsIgnoreCase("penwidthout")) {
                    penWidthOut = reader.nextInt();
                } else if (nextName.equalsIgnoreCase("typefacename")) {
                    if (reader.peek() != JsonToken.NULL) {
                        typeface = reader.nextString();
                    } else {
                        reader.nextNull();
                    }
                } else if (nextName.equalsIgnoreCase("align")) {
                    align = reader.nextInt();
                } else if (nextName.equalsIgnoreCase("starttime")) {
                    startTime = reader.nextLong();
                } else if (nextName.equalsIgnoreCase("endtime")) {
                    endTime = reader.nextLong();
                } else if (nextName.equalsIgnoreCase("angle")) {
                    angle = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("alpha")) {
                    alpha = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("pos_x")) {
                    posX = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("pos_y")) {
                    posY = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("scale_x")) {
                    scaleX = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("scale_y")) {
                    scaleY = reader.nextDouble();
                }
            }
            // Same rule as the origin caption: null or empty text means this entry yields no
            // layer.
            if (letter != null && !letter.isEmpty()) {
                ScalableLayer scalableLayer = new ScalableLayer(letter);
                scalableLayer.setEffect(effect);
                scalableLayer.setFadeDuration(speed);
                scalableLayer.setTextSize(textSize);
                scalableLayer.setTextColor(penColor);
                scalableLayer.setOutlineColor(penColorOut);
                scalableLayer.setOutlineWidth(penWidthOut);
                scalableLayer.setTypefaceName(typeface);
                scalableLayer.setAlign(align);
                scalableLayer.setTrimStart(startTime);
                scalableLayer.setEndTime(endTime);
                scalableLayer.setTransform((float) alpha, (float) angle, (float) scaleX, (float) scaleY, (float) posX, (float) posY);
                layers.add(scalableLayer);
            }
            reader.endObject();
        }
        session.setLayers(layers);
        reader.endArray();
    }

    /**
     * Turns each photo object into an ImageItem carrying its transform. An entry without a path
     * key is dropped, and the resulting list, possibly empty, is passed to setItems.
     */
    private void readPhotos(JsonReader reader, Session session) throws IOException {
        reader.beginArray();
        ArrayList photos = new ArrayList();
        while (reader.hasNext()) {
            reader.beginObject();
            String path = null;
            double alpha = 1.0d;
            double scaleY = 1.0d;
            double angle = 0.0d;
            double posX = 0.0d;
            double posY = 0.0d;
            double scaleX = 1.0d;
            while (reader.hasNext()) {
                String nextName = reader.nextName();
                // path is matched case-sensitively, unlike the transform keys below.
                if (nextName.equals("path")) {
                    path = reader.nextString();
                } else if (nextName.equalsIgnoreCase("angle")) {
                    angle = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("alpha")) {
                    alpha = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("pos_x")) {
                    posX = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("pos_y")) {
                    posY = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("scale_x")) {
                    scaleX = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("scale_y")) {
                    scaleY = reader.nextDouble();
                }
            }
            if (path != null) {
                Asset asset = new ImageItem(path);
                asset.setTransform((float) alpha, (float) angle, (float) scaleX, (float) scaleY, (float) posX, (float) posY);
                photos.add(asset);
            }
            reader.endObject();
        }
        session.setItems(photos);
        reader.endArray();
    }

    /**
     * Stickers are saved by resource name rather than by id, so each one is resolved through
     * ResourceUtils with this reader's context at load time. Entries with no name key are dropped.
     */
    private void readStickers(JsonReader reader, Session session) throws IOException {
        reader.beginArray();
        ArrayList<StickerItem> stickers = new ArrayList<>();
        while (reader.hasNext()) {
            reader.beginObject();
            String name = null;
            int effect = 0;
            // The defaults 0 and 600 equal what StickerItem's constructor sets, so a missing key
            // gives the same result as skipping the setter.
            long speed = 600L;
            double alpha = 1.0d;
            double scaleY = 1.0d;
            double angle = 0.0d;
            double posX = 0.0d;
            double posY = 0.0d;
            double scaleX = 1.0d;
            while (reader.hasNext()) {
                String nextName = reader.nextName();
                if (nextName.equals("name")) {
                    name = reader.nextString();
                } else if (nextName.equalsIgnoreCase("effect")) {
                    effect = reader.nextInt();
                } else if (nextName.equalsIgnoreCase("speed")) {
                    // Speed is read as a long, the type StickerItem stores.
                    speed = reader.nextLong();
                } else if (nextName.equalsIgnoreCase("angle")) {
                    angle = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("alpha")) {
                    alpha = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("pos_x")) {
                    posX = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("pos_y")) {
                    posY = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("scale_x")) {
                    scaleX = reader.nextDouble();
                } else if (nextName.equalsIgnoreCase("scale_y")) {
                    scaleY = reader.nextDouble();
                }
            }
            if (name != null) {
                // Stickers whose resource can no longer be found are skipped
                int resId = ResourceUtils.getIdentifier(this.context, name);
                if (resId > 0) {
                    StickerItem stickerItem = new StickerItem(resId, name);
                    stickerItem.setSpeed(speed);
                    stickerItem.setEffect(effect);
                    stickerItem.setTransform((float) alpha, (float) angle, (float) scaleX, (float) scaleY, (float) posX, (float) posY);
                    Logger.log("Read Sticker Data pos_x = " + posX);
                    stickers.add(stickerItem);
                }
            }
            reader.endObject();
        }
        session.setStickers(stickers);
        reader.endArray();
    }

    /**
     * Key order in the file does not matter: interval is only remembered during parsing, and the
     * duration and origin-caption fix-ups run after the whole object is read. An IOException or
     * parse error propagates after the stream is closed, and no session is returned.
     */
    public Session read(String path) throws IOException {
        Session session = new Session();
        FileInputStream fileInputStream = new FileInputStream(path);
        // -1 means no interval key was seen. It only feeds the duration fallback below and is
        // never stored on the session.
        int interval = -1;
        // The file is closed even when a malformed file makes a read throw.
        try {
            // Closing the JsonReader also closes the InputStreamReader and the file stream. The
            // finally block then closes the stream a second time, which FileInputStream allows,
            // and it is the only close when parsing throws.
            JsonReader jsonReader = new JsonReader(new InputStreamReader(fileInputStream, "UTF-8"));
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if (nextName.equalsIgnoreCase("file")) {
                    session.setPath(jsonReader.nextString());
                } else if (nextName.equalsIgnoreCase("bgm_mute")) {
                    session.setMuted(jsonReader.nextBoolean());
                } else if (nextName.equalsIgnoreCase("filter")) {
                    session.setFilter(jsonReader.nextInt());
                } else if (nextName.equalsIgnoreCase("interval")) {
                    interval = jsonReader.nextInt();
                } else if (nextName.equalsIgnoreCase("duration")) {
                    // A positive stored duration takes precedence over the interval-based value
                    // computed below.
                    session.setDuration(jsonReader.nextLong());
                } else if (nextName.equalsIgnoreCase("bordersize")) {
                    session.setBorderSize(jsonReader.nextInt());
                } else if (nextName.equalsIgnoreCase("cornersize")) {
                    session.setCornerSize(jsonReader.nextInt());
                } else if (nextName.equalsIgnoreCase("background_color")) {
                    session.setColor(jsonReader.nextInt());
                } else if (nextName.equalsIgnoreCase("transition")) {
                    session.setTransition(jsonReader.nextInt());
                } else if (nextName.equalsIgnoreCase("scaletype")) {
                    session.setScaleType(jsonReader.nextInt());
                } else if (nextName.equalsIgnoreCase("bgm")) {
                    readBgm(jsonReader, session);
                } else if (nextName.equalsIgnoreCase("photos")) {
                    readPhotos(jsonReader, session);
                } else if (nextName.equalsIgnoreCase("stickers")) {
                    readStickers(jsonReader, session);
                } else if (nextName.equalsIgnoreCase("letters")) {
                    readLetters(jsonReader, session);
                } else if (nextName.equalsIgnoreCase("letter_origin")) {
                    readLetterOrigin(jsonReader, session);
                }
            }
            jsonReader.endObject();
            jsonReader.close();
        } finally {
            fileInputStream.close();
        }
        // Without a stored duration, derive it from the per-photo interval (500 by default)
        if (session.getDuration() <= 0) {
            if (interval <= 0) {
                interval = 500;
            }
            // For example, 12 items with no interval key give 12 * 500 = 6000, and with interval
            // 800 they give 9600. With no items the duration stays 0.
            session.setDuration(session.getItemCount() * interval);
        }
        Layer layer = session.getLayer();
        // A caption end time of 0 or less, including the -1 default, is stretched to the final
        // duration. This must come after the fallback above so it sees the derived value.
        if (layer != null && layer.getEndTime() <= 0) {
            layer.setEndTime(session.getDuration());
        }
        session.reset();
        return session;
    }
}
