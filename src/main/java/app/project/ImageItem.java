/*
 * Wraps an image file path as an asset that can supply a thumbnail: the bitmap is decoded
 * downsampled straight from that path, and the title is the asset's name.
 */
package app.project;

import android.content.Context;
import android.graphics.Bitmap;

import app.slideshow.BitmapUtils;

import model.Asset;
import model.Thumbnailable;

public class ImageItem extends Asset implements Thumbnailable
{
	private String path;
	
	public ImageItem(String source)
	{
		super(source);
		this.path = source;
	}
	
	public String getPath()
	{
		return this.path;
	}

	//Thumbnailable
	@Override
	public Bitmap loadBitmap(Context context)
	{
		return BitmapUtils.decodeSampled(path, 720);
	}

	//Thumbnailable	
	@Override
	public String getTitle()
	{
		return getName();
	}

	@Override
	protected void onPrepare()
	{
	}

}
