package app.project;

import model.Asset;

/**
 * All time bounds here come from the current Session's duration.
 */
public class Layer extends Asset
{
	protected int blendMode;
	protected int textColor;
	protected int outlineColor;
	protected boolean dirty;
	protected long startTime;
	protected int fadeDuration;
	protected long trimStart;
	protected String text;
	protected int outlineWidth;
	protected int textSize;
	protected String typefaceName;
	
	/**
	 * A new layer starts dirty. startTime starts at -1, below any value shiftStartTime allows.
	 */
	public Layer(String text)
	{
		super(text);
		
		this.dirty = true;
		this.blendMode = 1;
		this.textColor = -1;
		this.outlineColor = 0xFF000000;
		this.startTime = -1;
		this.fadeDuration = 1500;
		this.trimStart = 0;
		this.outlineWidth = 5;
		this.textSize = 60;
		this.typefaceName = null;
		
		this.text = text;
	}
	
	//value can be negative
	public void shiftStartByRatio(float value)
	{
		// value is a fraction of session duration, e.g. -0.1 of 20000 shifts by -2000. The cast
		// truncates toward zero.
		shiftStartTime((long)(value * Session.getInstance().getDuration()));
	}
	
	//value can be negative
	public void shiftStartTime(long value)
	{
		// Clamps to trimStart + 1000 .. duration. The lower bound wins when both apply, so the
		// result can exceed duration. For example, trim 500, start 2000 and a shift of -1800 give
		// 1500.
		long scaledValue = startTime + value;
		long duration = Session.getInstance().getDuration();
		if(scaledValue < trimStart + 1000)
			scaledValue = trimStart + 1000;
		else
		if(scaledValue > duration)
			scaledValue = duration;
		startTime = scaledValue;
	}
	
	//value can be negative
	public void shiftTrimStartByRatio(float value)
	{
		shiftTrimStart((long)(value * Session.getInstance().getDuration()));
	}
	
	//value can be negative
	public void shiftTrimStart(long value)
	{
		// Clamps to 0 .. duration. startTime is not adjusted, so it can fall below trimStart +
		// 1000.
		long scaledValue = trimStart + value;
		if(scaledValue < 0)
			scaledValue = 0;
		else
		if(scaledValue > Session.getInstance().getDuration())
			scaledValue = Session.getInstance().getDuration();
		trimStart = scaledValue;
	}
	
	public int getBlendMode()
	{
		return blendMode;
	}
	
	public int getTextColor()
	{
		return textColor;
	}

	public long getStartTime()
	{
		return startTime;
	}
	
	public int getOutlineColor()
	{
		return outlineColor;
	}
	
	public int getOutlineWidth()
	{
		return outlineWidth;
	}

	public int getFadeDuration()
	{
		return fadeDuration;
	}
	
	public long getTrimStart()
	{
		return trimStart;
	}
	
	public String getText()
	{
		return text;
	}
	
	public int getTextSize()
	{
		return textSize;
	}

	public String getTypefaceName()
	{
		return typefaceName;
	}
	
	public boolean isDirty()
	{
		return dirty;
	}
	
	@Override
	protected void onPrepare()
	{
		//nothing yet
	}
	
	public void markDirty()
	{
		dirty = true;
	}
	
	public void clearDirty()
	{
		dirty = false;
	}
	
	public void slideByRatio(float value)
	{
		slide((long)(value * Session.getInstance().getDuration()));
	}
	
	/**
	 * Moves trimStart and startTime by the same amount, always keeping their gap. Both are pinned
	 * at trimStart 0 or startTime at duration. For example, trim 500, start 3000 and a slide of
	 * -800 give trim 0, start 2500.
	 */
	public void slide(long value)
	{
		long valueTrim = trimStart + value;
		long valueStart = startTime + value;
		long trimMax = Session.getInstance().getDuration();
		if(valueTrim < 0)
		{
			startTime -= trimStart;
			trimStart = 0;
		}
		else
		if(valueStart > trimMax)
		{
			trimStart += trimMax - startTime;
			startTime = trimMax;
		}
		else
		{
			trimStart = valueTrim;
			startTime = valueStart;
		}
	}
	
	/**
	 * Timing and blend setters leave dirty alone; text and style setters set it.
	 */
	public void setBlendMode(int value)
	{
		this.blendMode = value;
	}
	
	public void setTextColor(int value)
	{
		this.textColor = value;
		dirty = true; //textColor has changed
	}
	
	public void setStartTime(long value)
	{
		this.startTime = value;
	}
	
	public void setOutlineColor(int value)
	{
		this.outlineColor = value;
		dirty = true; //outlineColor has changed
	}
	
	public void setOutlineWidth(int value)
	{
		this.outlineWidth = value;
		dirty = true; //outlineWidth has changed
	}
	
	public void setFadeDuration(int value)
	{
		this.fadeDuration = value;
	}
	
	public void setTrimStart(long value)
	{
		this.trimStart = value;
	}
	
	public void setText(String value)
	{
		this.text = value;
		dirty = true; //text has changed
	}
	
	public void setTextSize(int value)
	{
		this.textSize = value;
		dirty = true; //textSize has changed!
	}
	
	public void setTypefaceName(String value)
	{
		this.typefaceName = value;
		dirty = true;
	}
}
