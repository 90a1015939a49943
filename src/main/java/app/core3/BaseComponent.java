package app.core3;

import util.CursorUtil;

public abstract class BaseComponent extends ComponentBase {

	public static final int DEFAULT_MODE = 0;
	static {
		// Runs once, when the class is first initialized, before any subclass instance.
		CursorUtil.initialize();
	}	
	/**
	 * empty constructor
	 */
	public BaseComponent() {
	}

}
