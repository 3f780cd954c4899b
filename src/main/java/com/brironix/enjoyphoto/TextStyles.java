/*
 * Builds the preset text styles that createFontStyles hands out: each is a TextArt that pairs
 * either a font path string or a built-in system Typeface with a text colour. Every call creates
 * new TextArt objects and a new list, so a caller may change what it gets back without affecting
 * later calls. The paths are instance fields, so the list can only be built through a TextStyles
 * object. The one exception is kechuyen, which is public static.
 */
package com.brironix.enjoyphoto;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;

public class TextStyles {
	/**
	 * Being public and static and not final, this path can be reassigned from anywhere.
	 * createFontStyles reads it at call time, so a reassignment changes the KECHUYEN style of
	 * every list built afterwards.
	 */
	public static String kechuyen = "fonts/UVNKeChuyen3.TTF";
	/**
	 * These paths are passed unchanged into TextArt.typeFace. Being final, they are fixed for the
	 * life of the object.
	 */
	private final String arlrdbd = "fonts/ARLRDBD.TTF";
	private final String armmod = "fonts/ARMMOD.TTF";
	private final String comic = "fonts/title.ttf";
	private final String harngton = "fonts/HARNGTON.TTF";
	private final String ravie = "fonts/RAVIE.TTF";
	private final String jokeman = "fonts/JOKERMAN.TTF";
	private final String lydo = "fonts/UVNLYDO.TTF";
	private final String porkis = "fonts/PORKY'S.TTF";
	private final String showg = "fonts/SHOWG.TTF";
	private final String baybuom = "fonts/UVNBayBuom_N.TTF";
	private final String conthuy = "fonts/UVNConThuy.TTF";
	private final String buidoi = "fonts/UVNBuiDoi.TTF";
	private final String thuphap = "fonts/vnithufap.ttf";
	private final String truck = "fonts/VNITruck.ttf";
	private final String yh = "fonts/VNIYH.ttf";
	private final String whimsy = "fonts/Vnwhimsy.ttf";
	private final String harlowsi = "fonts/HARLOWSI.TTF";

	public ArrayList<TextArt> createFontStyles() {
		// The capacity 21 equals the number of add calls below, so the list never has to grow.
		ArrayList<TextArt> all = new ArrayList<TextArt>(21);

		// ff0000
		TextArt ARMMOD_RED = new TextArt();
		// Styles that use a font path set typeFace and sysFont false, and leave sysTypeFace at its
		// default.
		ARMMOD_RED.typeFace = armmod;
		ARMMOD_RED.sysFont = false;
		ARMMOD_RED.textColor = Color.RED;

		// 0000ff
		TextArt BLUE_COMIC = new TextArt();
		BLUE_COMIC.typeFace = comic;
		BLUE_COMIC.sysFont = false;
		BLUE_COMIC.textColor = Color.BLUE;

		// 00ff00
		TextArt RAVIE_GREEN = new TextArt();
		RAVIE_GREEN.typeFace = ravie;
		RAVIE_GREEN.sysFont = false;
		RAVIE_GREEN.textColor = Color.GREEN;

		// ff1493
		TextArt LYDO = new TextArt();
		LYDO.typeFace = lydo;
		LYDO.sysFont = false;
		// parseColor reads a six-digit "#rrggbb" string as a fully opaque colour. A malformed
		// string would throw IllegalArgumentException here and abort the whole build.
		LYDO.textColor = Color.parseColor("#ff1493");

		// 8b4513
		TextArt BROWN_PORKIS = new TextArt();
		BROWN_PORKIS.typeFace = porkis;
		BROWN_PORKIS.sysFont = false;
		BROWN_PORKIS.textColor = Color.parseColor("#8b4513");

		// ffff00
		TextArt SHOWG_YELLOW = new TextArt();
		SHOWG_YELLOW.typeFace = showg;
		SHOWG_YELLOW.sysFont = false;
		SHOWG_YELLOW.textColor = Color.YELLOW;

		// 708090
		TextArt ARLRDBD_GRAY = new TextArt();
		ARLRDBD_GRAY.typeFace = arlrdbd;
		ARLRDBD_GRAY.sysFont = false;
		ARLRDBD_GRAY.textColor = Color.parseColor("#708090");

		// f5deb3
		TextArt SANS_SERIF_WHEAT = new TextArt();
		// The three system styles set sysTypeFace and leave typeFace unset, so sysFont records
		// which of the two fields holds the font.
		SANS_SERIF_WHEAT.sysFont = true;
		SANS_SERIF_WHEAT.sysTypeFace = Typeface.SANS_SERIF;
		SANS_SERIF_WHEAT.textColor = Color.parseColor("#f5deb3");

		// ff8c00
		TextArt SERIF_ORANGE = new TextArt();
		SERIF_ORANGE.sysFont = true;
		SERIF_ORANGE.sysTypeFace = Typeface.SERIF;
		SERIF_ORANGE.textColor = Color.parseColor("#ff8c00");

		// 4b0082
		TextArt MONOSPACE_INDIGO = new TextArt();
		MONOSPACE_INDIGO.sysFont = true;
		MONOSPACE_INDIGO.sysTypeFace = Typeface.MONOSPACE;
		MONOSPACE_INDIGO.textColor = Color.parseColor("#4b0082");

		// 800000
		TextArt HARNGTON_MAROON = new TextArt();
		HARNGTON_MAROON.typeFace = harngton;
		HARNGTON_MAROON.sysFont = false;
		HARNGTON_MAROON.textColor = Color.parseColor("#800000");

		// ff6347
		TextArt JOKEMAN_TOMATO = new TextArt();
		JOKEMAN_TOMATO.typeFace = jokeman;
		JOKEMAN_TOMATO.sysFont = false;
		JOKEMAN_TOMATO.textColor = Color.parseColor("#ff6347");
		// 821b35
		TextArt KECHUYEN = new TextArt();
		// Uses the static field's current value, not a copy taken when the object was made.
		KECHUYEN.typeFace = kechuyen;
		KECHUYEN.sysFont = false;
		KECHUYEN.textColor = Color.parseColor("#821b35");

		// From here on the colours carry no hex comment above them; each one is given only in its
		// parseColor string.
		TextArt BAYBUOM = new TextArt();
		BAYBUOM.typeFace = baybuom;
		BAYBUOM.sysFont = false;
		BAYBUOM.textColor = Color.parseColor("#9240cc");

		TextArt CONTHUY = new TextArt();
		CONTHUY.typeFace = conthuy;
		CONTHUY.sysFont = false;
		CONTHUY.textColor = Color.parseColor("#cb5f16");

		TextArt BUIDOI = new TextArt();
		BUIDOI.typeFace = buidoi;
		BUIDOI.sysFont = false;
		BUIDOI.textColor = Color.parseColor("#6aea9a");

		TextArt THUPHAP = new TextArt();
		THUPHAP.typeFace = thuphap;
		THUPHAP.sysFont = false;
		THUPHAP.textColor = Color.parseColor("#8d908e");

		TextArt TRUCK = new TextArt();
		TRUCK.typeFace = truck;
		TRUCK.sysFont = false;
		TRUCK.textColor = Color.parseColor("#7354c1");

		TextArt YH = new TextArt();
		YH.typeFace = yh;
		YH.sysFont = false;
		YH.textColor = Color.parseColor("#472c4f");

		TextArt WHIMSY = new TextArt();
		WHIMSY.typeFace = whimsy;
		WHIMSY.sysFont = false;
		WHIMSY.textColor = Color.parseColor("#7bbf38");

		TextArt HARLOWSI = new TextArt();
		HARLOWSI.typeFace = harlowsi;
		HARLOWSI.sysFont = false;
		HARLOWSI.textColor = Color.parseColor("#064c1d");

		// The add order differs from the construction order, and list positions follow the add
		// order. For example, index 0 is KECHUYEN, index 3 is ARMMOD_RED and index 10 is
		// SANS_SERIF_WHEAT.
		all.add(KECHUYEN);
		all.add(BAYBUOM);
		all.add(CONTHUY);
		all.add(ARMMOD_RED);
		all.add(BLUE_COMIC);
		all.add(RAVIE_GREEN);
		all.add(LYDO);
		all.add(BROWN_PORKIS);
		all.add(SHOWG_YELLOW);
		all.add(ARLRDBD_GRAY);
		all.add(SANS_SERIF_WHEAT);
		all.add(SERIF_ORANGE);
		all.add(MONOSPACE_INDIGO);
		all.add(HARNGTON_MAROON);
		all.add(JOKEMAN_TOMATO);
		// BUIDOI lands at index 15, after JOKEMAN_TOMATO, and HARLOWSI is last at index 20.
		all.add(BUIDOI);
		all.add(THUPHAP);
		all.add(TRUCK);
		all.add(YH);
		all.add(WHIMSY);
		all.add(HARLOWSI);
		return all;
	}
}
