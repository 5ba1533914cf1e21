package app.project;

public class ScalableLayer extends Layer
{
	private int scale;
	
	/**
	 * Scale starts at 1.
	 */
	public ScalableLayer(String text)
	{
		super(text);
		scale = 1; //default
	}
	
	public int getScale()
	{
		return scale;
	}
	
	public void setScale(int value)
	{
		this.scale = value;
		// A scale change needs the layer redrawn.
		dirty = true;
	}
}
