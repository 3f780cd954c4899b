package kor.iu.uaena;

import android.content.Context;

/**
 * Small stand-in for an outside tools library, which no registry here serves; written from its one
 * caller (Welcome.onCreate), which reads nothing back, so it does nothing.
 */
public class GuiStarTools {

	public static void initTools(Context context) {
	}
}
