package app.project;

import media.SongInfo;

public class Selection
{
	private int index;
	private SongInfo source;
	private int flags = 0;
	
	/**
	 * source must not be null. index starts at its position and can later differ from it.
	 */
	public Selection(SongInfo source)
	{
		this.source = source;
		this.index = source.getPosition();
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public String getSourceName()
	{
		return (source == null) ? null : source.getPath();
	}
	
	public SongInfo getSource()
	{
		return source;
	}
	
	public int getFlags()
	{
		return flags;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}
	
	public void setFlags(int flags)
	{
		this.flags = flags;
	}
}
