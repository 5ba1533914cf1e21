package app.project;

import model.Asset;

/**
 * All time bounds here come from the current Session's duration.
 */
public class Layer extends Asset
{
	protected int align;
	protected int textColor;
	protected int outlineColor;
	protected boolean dirty;
	protected long endTime;
	protected int fadeDuration;
	protected long trimStart;
	protected String text;
	protected int outlineWidth;
	protected int textSize;
	protected String typefaceName;
	
	/**
	 * A new layer starts dirty. endTime starts at -1, below any value shiftEndTime allows.
	 */
	public Layer(String text)
	{
		super(text);
		
		this.dirty = true;
		this.align = 1;
		this.textColor = -1;
		this.outlineColor = 0xFF000000;
		this.endTime = -1;
		this.fadeDuration = 1500;
		this.trimStart = 0;
		this.outlineWidth = 5;
		this.textSize = 60;
		this.typefaceName = null;
		
		this.text = text;
	}
	
	//value can be negative
	public void shiftEndByRatio(float value)
	{
		// value is a fraction of session duration, e.g. -0.1 of 20000 shifts by -2000. The cast
		// truncates toward zero.
		shiftEndTime((long)(value * Session.getInstance().getDuration()));
	}
	
	//value can be negative
	public void shiftEndTime(long value)
	{
		// Clamps to trimStart + 1000 .. duration. The lower bound wins when both apply, so the
		// result can exceed duration. For example, trim 500, end 2000 and a shift of -1800 give
		// 1500.
		long scaledValue = endTime + value;
		long duration = Session.getInstance().getDuration();
		if(scaledValue < trimStart + 1000)
			scaledValue = trimStart + 1000;
		else
		if(scaledValue > duration)
			scaledValue = duration;
		endTime = scaledValue;
	}
	
	//value can be negative
	public void shiftTrimStartByRatio(float value)
	{
		shiftTrimStart((long)(value * Session.getInstance().getDuration()));
	}
	
	//value can be negative
	public void shiftTrimStart(long value)
	{
		// Clamps to 0 .. duration. endTime is not adjusted, so it can fall below trimStart +
		// 1000.
		long scaledValue = trimStart + value;
		if(scaledValue < 0)
			scaledValue = 0;
		else
		if(scaledValue > Session.getInstance().getDuration())
			scaledValue = Session.getInstance().getDuration();
		trimStart = scaledValue;
	}
	
	public int getAlign()
	{
		return align;
	}
	
	public int getTextColor()
	{
		return textColor;
	}

	public long getEndTime()
	{
		return endTime;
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
	 * Moves trimStart and endTime by the same amount, always keeping their gap. Both are pinned
	 * at trimStart 0 or endTime at duration. For example, trim 500, end 3000 and a slide of
	 * -800 give trim 0, end 2500.
	 */
	public void slide(long value)
	{
		long valueTrim = trimStart + value;
		long valueEnd = endTime + value;
		long trimMax = Session.getInstance().getDuration();
		if(valueTrim < 0)
		{
			endTime -= trimStart;
			trimStart = 0;
		}
		else
		if(valueEnd > trimMax)
		{
			trimStart += trimMax - endTime;
			endTime = trimMax;
		}
		else
		{
			trimStart = valueTrim;
			endTime = valueEnd;
		}
	}
	
	/**
	 * Timing and align setters leave dirty alone; text and style setters set it.
	 */
	public void setAlign(int value)
	{
		this.align = value;
	}
	
	public void setTextColor(int value)
	{
		this.textColor = value;
		dirty = true; //textColor has changed
	}
	
	public void setEndTime(long value)
	{
		this.endTime = value;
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
