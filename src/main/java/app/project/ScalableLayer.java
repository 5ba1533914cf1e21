package app.project;

public class ScalableLayer extends Layer
{
	private int effect;
	
	/**
	 * Effect starts at 1.
	 */
	public ScalableLayer(String text)
	{
		super(text);
		effect = 1; //default
	}
	
	public int getEffect()
	{
		return effect;
	}
	
	public void setEffect(int value)
	{
		this.effect = value;
		// An effect change needs the layer redrawn.
		dirty = true;
	}
}
