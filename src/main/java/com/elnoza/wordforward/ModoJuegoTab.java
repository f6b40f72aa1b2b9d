/*
 * Builds the mode-choice screen by inflating its layout and giving a ViewPager an adapter that
 * serves page n from slot n of a fixed array of four mode fragments.
 */
package com.elnoza.wordforward;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Mode choice: one page of the ViewPager for each InfoModo tab.
 */
public class ModoJuegoTab extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modo_juego_tab);

		// The array is final so the anonymous adapter can capture it. Its order fixes the page
		// order, so page 3 is the fourth mode, and getCount follows its length.
		final Fragment[] modos = { new InfoModo1(), new InfoModo2(), new InfoModo3(), new InfoModo4() };
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int posicion) {
				return modos[posicion];
			}

			@Override
			public int getCount() {
				return modos.length;
			}
		});
	}
}
