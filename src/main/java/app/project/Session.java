/*
 * Holds one slideshow project's state as a shared session: image items, stickers, text layers,
 * audio selection, colors and a total duration that Layer uses to clamp its timing. getInstance
 * creates a session lazily, and create replaces it with a new one. load only reads a saved project
 * through ProjectReader, so its result becomes current only once it is passed to setInstance.
 * Structural edits set the changed flag and reset clears it. save hands the whole session to
 * ProjectWriter.
 */
package app.project;

import android.content.Context;

import storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Session
{
	private Selection selection = null;
	private int color = 0xFFE2E2E2;
	/**
	 * Shared time base: Layer clamps trim and end times against it, and getFrameDuration divides
	 * it among the items.
	 */
	private long duration = 0;
	private int filter = 0;
	private int borderSize = 0;
	private int cornerSize = 0;
	private Layer layer = null;
	private boolean muted = false;
	private ArrayList<ImageItem> items;
	private int scaleType = 1;
	/**
	 * Records whether setScaleType has run since the last reset, which the default scaleType of 1
	 * cannot show.
	 */
	private boolean hasScaleType = false;
	private ArrayList<StickerItem> stickers;
	private ArrayList<ScalableLayer> layers;
	private int transition = 0;
	/**
	 * Starts true, so a new session counts as changed until reset is called.
	 */
	private boolean changed = true;
	private String path = null;
	
	private static Session instance;
	
	public static void setInstance(Session session)
	{
		instance = session;
	}
	
	/**
	 * Returns null when no project file exists; the returned session is not installed as the
	 * instance here.
	 */
	public static Session load(Context context) throws IOException
	{
		Session ret = null;
		
		File file = StoragePaths.getProjectFile(context);
		if(file.exists())
		{
			ProjectReader reader = new ProjectReader(context);
			ret = reader.read(file.getPath());
		}
		return ret;
	}
		
	/**
	 * Always replaces the current instance, so any state held by the previous session is no longer
	 * reachable through getInstance.
	 */
	public static Session create(Context context)
	{
		instance = new Session();
		return instance;
	}
	
	public static Session getInstance()
	{
		if(instance == null)
			instance = new Session();
		return instance;	
	}
	
	///////////////////////////////////////////////////////////////////////////
    //// getter
	///////////////////////////////////////////////////////////////////////////
	
	public int getTransition()
	{
		return transition;
	}
	
	public boolean isScaleTypeSet()
	{
		return hasScaleType;	
	}
	
	public boolean isChanged()
	{
		return changed;
	}
	
///////////////////////////////////////////////////////////////////////////
//// various actions
///////////////////////////////////////////////////////////////////////////
	
	public void removeSticker(StickerItem sticker)
	{
		// Marks changed even when the sticker was not in the list.
		if(stickers != null)
		{
			stickers.remove(sticker);
			changed = true;
		}
	}
	
	public void removeLayer(ScalableLayer layer)
	{
		// getLayers creates the list if needed, so this never meets null; changed is set whether
		// or not the layer was in the list.
		getLayers().remove(layer);
		changed = true;
	}
	
	public void setSelection(Selection value)
	{
		this.selection = value;
	}
	
	public void setColor(int value)
	{
		this.color = value;
	}
	
	public void setDuration(long duration)
	{
		this.duration = duration;
	}
	
	public void setFilter(int value)
	{
		this.filter = value;
	}

	public void setBorderSize(int value)
	{
		this.borderSize = value;
	}
	
	public void setCornerSize(int value)
	{
		this.cornerSize = value;
	}
	
	public void setLayer(Layer value)
	{
		this.layer = value;
		changed = true;
	}
	
	public void setMuted(boolean value)
	{
		this.muted = value;
	}
	
	/**
	 * items must not be null. Raises duration to at least 100 per item but never lowers it; for
	 * example, 12 items lift a duration of 800 to 1200.
	 */
	public void setItems(ArrayList<ImageItem> items)
	{
		this.items = items;
		//define minimum value
		int value = items.size() * 100;
		if(duration < value)
			duration = value;
		changed = true;
	}
	
	/**
	 * hasScaleType stays true until reset.
	 */
	public void setScaleType(int value)
	{
		this.scaleType = value;
		changed = true;
		hasScaleType = true;
	}
	
	public void setStickers(ArrayList<StickerItem> stickers)
	{
		this.stickers = stickers;
	}
	
	public void setLayers(ArrayList<ScalableLayer> layers)
	{
		this.layers = layers;
	}
	
	public void setTransition(int transition)
	{
		this.transition = transition;
	}
	
	public void markChanged()
	{
		changed = true;
	}
	
	public void setPath(String path)
	{
		this.path = path;
	}
	
	/**
	 * Clears both flags only; every other field keeps its value.
	 */
	public void reset()
	{
		changed = false;
		hasScaleType = false;
	}
	
	/**
	 * Does not clear changed; only reset does that.
	 */
	public void save(Context context, String path) throws IOException
	{
		new ProjectWriter(this).write(context, path);
	}
	
	///////////////////////////////////////////////////////////////////////////
    //// insert / add
	///////////////////////////////////////////////////////////////////////////
	
	public void insertSticker(int index, StickerItem item)
	{
		if(stickers == null) 
			stickers = new ArrayList<StickerItem>();
		
		// index must be in 0..size, or ArrayList throws IndexOutOfBoundsException.
		stickers.add(index, item);
		changed = true;
	}
	
	public void addSticker(StickerItem item)
	{
		if(stickers == null) 
			stickers = new ArrayList<StickerItem>();
		
		stickers.add(item);
		changed = true;
	}
	
	public void addStickers(ArrayList<StickerItem> items)
	{
		if(stickers == null) 
			stickers = new ArrayList<StickerItem>();
		
		// items must not be null.
		for(StickerItem item : items)
			stickers.add(item);
		changed = true;
	}
	
	public void addLayer(ScalableLayer layer)
	{
		getLayers().add(layer);
		changed = true;
	}
	
	///////////////////////////////////////////////////////////////////////////
    //// other getter
	///////////////////////////////////////////////////////////////////////////
	
	public Selection getSelection()
	{
		return this.selection;
	}
	
	public int getColor()
	{
		return this.color;
	}

	/**
	 * Unpacks the ARGB int into alpha, red, green and blue, each in 0..1 and in that order. A null
	 * target or one shorter than 4 is replaced by a new array, so use the returned array. For
	 * example, the default 0xFFE2E2E2 gives 1.0, then 226/255 ≈ 0.886 three times.
	 */
	public float[] getColorComponents(float[] target)
	{
	    int val = this.color;
	    int blue = val & 0xFF;
	    int green = (val >> 8) & 0xFF;
	    int red = (val >> 16) & 0xFF;
	    // The mask drops the sign bits that >> copies in, so an opaque color gives alpha 255, not
	    // -1.
	    int alpha = (val >> 24) & 0xFF;

	    if((target == null) || (target.length < 4))
	        target = new float[4];

	    target[0] = (float)alpha / 255f;
	    target[1] = (float)red / 255f;
	    target[2] = (float)green / 255f;
	    target[3] = (float)blue / 255f;
	    return target;	     
	}
	
	public long getDuration()
	{
		return this.duration;
	}
	
	public int getFilter()
	{
		return this.filter;
	}
	
	public int getBorderSize()
	{
		return this.borderSize;
	}
	
	public int getCornerSize()
	{
		return this.cornerSize;
	}
	
	/**
	 * Splits duration evenly over the items, truncating; for example, 5000 over 3 items gives
	 * 1666.
	 */
	public int getFrameDuration()
	{
		//default if no items loaded
		if(getItemCount() == 0)
			return 1000;
		
		return (int)(duration / getItemCount());
	}
	
	/**
	 * Null when there are no stickers.
	 */
	public StickerItem getLastSticker()
	{
		StickerItem ret = null;
		// getStickerCount handles a null list, so stickers is non-null whenever this branch runs.
		if(getStickerCount() > 0)
			ret = stickers.get(stickers.size() - 1);
		return ret;
	}
	
	public Layer getLayer()
	{
		return layer;
	}
	
	public boolean isMuted()
	{
		return muted;
	}
	
	public int getItemCount()
	{
		return (items == null) ? 0 : items.size();
	}
	
	/**
	 * Returns the live list. Adding or removing through it does not set changed; getStickers and
	 * getLayers behave the same.
	 */
	public ArrayList<ImageItem> getItems()
	{
		//don't return null!
		if(items == null)
			items = new ArrayList<ImageItem>();
		return items;
	}
	
	public int getScaleType()
	{
		return scaleType;
	}
	
	public int getStickerCount()
	{
		return (stickers == null) ? 0 : stickers.size();
	}
	
	public ArrayList<StickerItem> getStickers()
	{
		//don't return null!
		if(stickers == null)
			stickers = new ArrayList<StickerItem>();
		return stickers;
	}
	
	public ScalableLayer getLayerAt(int index)
	{
		ScalableLayer ret = null;
		ArrayList<ScalableLayer> layers = getLayers();
		// An out-of-range index returns null instead of throwing.
		if((index >= 0) && (index < layers.size()))
			ret = layers.get(index);
		return ret;
	}
	
	public int indexOfLayer(ScalableLayer layer)
	{
		return getLayers().indexOf(layer);
	}
	
	public ArrayList<ScalableLayer> getLayers()
	{
		//don't return null!
		if(layers== null)
			layers = new ArrayList<ScalableLayer>();
		return layers;
	}
}
