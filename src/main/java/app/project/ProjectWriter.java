/*
 * Saves a Session as the JSON project file that ProjectReader loads, written to the project
 * directory as name.dat. write emits the top-level settings, an optional bgm object, the photos
 * array, an optional stickers array, the letter_origin object and an optional letters array.
 * writeTransform and writeLetter share the transform and caption encoding, so photos, stickers and
 * captions use identical keys. The session is only read, never changed.
 */
package app.project;

import android.content.Context;
import android.util.JsonWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

import media.SongInfo;
import model.Asset;
import storage.StoragePaths;
import app.slideshow.Logger;

public class ProjectWriter {
    /**
     * Session being saved. Only its getters are called here.
     */
    private Session project;

    public ProjectWriter(Session session) {
        this.project = session;
    }

    /**
     * Writes the bgm object only when there is a selection with a source. Otherwise a project
     * without music has no bgm key, and the reader makes no setSelection call.
     */
    private void writeBgm(JsonWriter writer, Selection selection) throws IOException {
        SongInfo source;
        if (selection == null || (source = selection.getSource()) == null) {
            return;
        }
        writer.name("bgm");
        writer.beginObject();
        writer.name("starttime").value(selection.getStartTime());
        writer.name("endtime").value(selection.getEndTime());
        // String fields are written only when non-null, because the reader calls nextString on
        // them and that throws on a JSON null.
        if (source.getAlbumArt() != null) {
            writer.name("thumnail").value(source.getAlbumArt().toString());
        }
        if (source.getTag() != null) {
            writer.name("artist").value(source.getTag());
        }
        if (source.getTitle() != null) {
            writer.name("title").value(source.getTitle());
        }
        if (source.getPath() != null) {
            writer.name("filepath").value(source.getPath());
        }
        if (source.getDuration() != null) {
            writer.name("duration").value(source.getDuration());
        }
        if (source.getBaseDir() != null) {
            writer.name("track_url").value(source.getBaseDir());
        }
        if (source.getFileName() != null) {
            writer.name("license_url").value(source.getFileName());
        }
        if (source.getArtist() != null) {
            writer.name("artist_url").value(source.getArtist());
        }
        // duration_ms is written unconditionally from the position field, and the reader maps it
        // back with setPosition.
        writer.name("duration_ms").value(source.getPosition());
        writer.endObject();
    }

    /**
     * Writes caption properties into an object the caller has already opened, so the same code
     * serves the origin caption and each entry of letters. A null layer writes nothing, leaving an
     * empty object, which the reader turns into a null layer.
     */
    private void writeLetter(JsonWriter writer, Layer layer) throws IOException {
        if (layer == null) {
            return;
        }
        // letter is written even when the text is null; the reader checks for a JSON null at this
        // key.
        writer.name("letter").value(layer.getText());
        writer.name("speed").value(layer.getFadeDuration());
        writer.name("textsize").value(layer.getTextSize());
        writer.name("pencolor").value(layer.getTextColor());
        writer.name("pencolorout").value(layer.getOutlineColor());
        writer.name("penwidthout").value(layer.getOutlineWidth());
        // When omitted, the reader keeps its null default.
        if (layer.getTypefaceName() != null) {
            writer.name("typefacename").value(layer.getTypefaceName());
        }
        writer.name("align").value(layer.getAlign());
        writer.name("starttime").value(layer.getTrimStart());
        writer.name("endtime").value(layer.getEndTime());
        writeTransform(writer, layer);
    }

    /**
     * Writes the six transform keys shared by photos, stickers and captions; the reader restores
     * them with setTransform.
     */
    private void writeTransform(JsonWriter writer, Asset data) throws IOException {
        writer.name("angle").value(data.getAngle());
        writer.name("alpha").value(data.getAlpha());
        writer.name("pos_x").value(data.getPosX());
        writer.name("pos_y").value(data.getPosY());
        writer.name("scale_x").value(data.getScaleX());
        writer.name("scale_y").value(data.getScaleY());
        Logger.log("data.getPosX() = " + data.getPosX());
    }

    public void write(Context context, String name) throws IOException {
        // Both paths come from the project name. The .dat stream is opened before the try, so a
        // missing project directory throws before anything is written, and an existing file of
        // that name is truncated.
        File file = new File(StoragePaths.getVideoDir(context), name + ".mp4");
        FileOutputStream fileOutputStream = new FileOutputStream(new File(StoragePaths.getProjectDir(context), name + ".dat"));
        // The file is closed even when a write fails part way.
        try {
            JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
            jsonWriter.beginObject();
            // file records the path of name.mp4 in the video directory; nothing is created at that
            // path here.
            jsonWriter.name("file").value(file.getPath());
            jsonWriter.name("bgm_mute").value(this.project.isMuted());
            jsonWriter.name("filter").value(this.project.getFilter());
            jsonWriter.name("duration").value(this.project.getDuration());
            jsonWriter.name("bordersize").value(this.project.getBorderSize());
            jsonWriter.name("cornersize").value(this.project.getCornerSize());
            jsonWriter.name("background_color").value(this.project.getColor());
            jsonWriter.name("transition").value(this.project.getTransition());
            jsonWriter.name("scaletype").value(this.project.getScaleType());
            writeBgm(jsonWriter, this.project.getSelection());
            ArrayList<ImageItem> items = this.project.getItems();
            // photos is written even when empty, while stickers and letters are left out when
            // their lists are empty.
            jsonWriter.name("photos");
            jsonWriter.beginArray();
            Iterator<ImageItem> it = items.iterator();
            while (it.hasNext()) {
                ImageItem photo = it.next();
                jsonWriter.beginObject();
                jsonWriter.name("path").value(photo.getPath());
                writeTransform(jsonWriter, photo);
                jsonWriter.endObject();
            }
            jsonWriter.endArray();
            int stickerCount = 0;
            ArrayList<StickerItem> stickers = this.project.getStickers();
            if (!stickers.isEmpty()) {
                Logger.log("write sticker");
                jsonWriter.name("stickers");
                jsonWriter.beginArray();
                Iterator<StickerItem> it2 = stickers.iterator();
                while (it2.hasNext()) {
                    StickerItem sticker = it2.next();
                    jsonWriter.beginObject();
                    jsonWriter.name("name").value(sticker.getName());
                    jsonWriter.name("effect").value(sticker.getEffect());
                    jsonWriter.name("speed").value(sticker.getSpeed());
                    writeTransform(jsonWriter, sticker);
                    jsonWriter.endObject();
                    stickerCount++;
                }
                Logger.log("write project add Sticker = " + stickerCount);
                jsonWriter.endArray();
            }
            // letter_origin is written every time; with no layer it is an empty object.
            jsonWriter.name("letter_origin");
            jsonWriter.beginObject();
            writeLetter(jsonWriter, this.project.getLayer());
            jsonWriter.endObject();
            ArrayList<ScalableLayer> layers = this.project.getLayers();
            if (!layers.isEmpty()) {
                jsonWriter.name("letters");
                jsonWriter.beginArray();
                Iterator<ScalableLayer> it3 = layers.iterator();
                while (it3.hasNext()) {
                    ScalableLayer layer = it3.next();
                    jsonWriter.beginObject();
                    // effect is written before writeLetter fills in the rest, because only
                    // ScalableLayer has it. Key order within the object does not matter to the
                    // reader.
                    jsonWriter.name("effect").value(layer.getEffect());
                    writeLetter(jsonWriter, layer);
                    jsonWriter.endObject();
                }
                jsonWriter.endArray();
            }
            jsonWriter.endObject();
            // Closing the JsonWriter flushes buffered text through to the file. The finally close
            // covers the failure path.
            jsonWriter.close();
        } finally {
            fileOutputStream.close();
        }
    }
}
