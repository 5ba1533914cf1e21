package app.project;

import media.SongInfo;

public class Selection
{
	private int endTime;
	private SongInfo source;
	private int startTime = 0;
	
	/**
	 * source must not be null. endTime starts at its position and can later differ from it.
	 */
	public Selection(SongInfo source)
	{
		this.source = source;
		this.endTime = source.getPosition();
	}
	
	public int getEndTime()
	{
		return endTime;
	}
	
	public String getSourceName()
	{
		return (source == null) ? null : source.getPath();
	}
	
	public SongInfo getSource()
	{
		return source;
	}
	
	public int getStartTime()
	{
		return startTime;
	}
	
	public void setEndTime(int endTime)
	{
		this.endTime = endTime;
	}
	
	public void setStartTime(int startTime)
	{
		this.startTime = startTime;
	}
}
