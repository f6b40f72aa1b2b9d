/*
 * Drives the app from the launcher intent through the splash, main menu, instructions, credits and
 * the mode chooser. Robolectric's clock is advanced to check timed hand-offs, and the tests also
 * check the score files the menu creates and the intent each button starts. Every test begins with
 * an emptied score folder from the base class.
 */
package com.elnoza.wordforward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Launch, main menu, instructions, credits and choosing a mode.
 */
public class InicioTest extends PruebaWordForward {

	@Test
	@SuppressWarnings("unchecked")
	public void elLanzadorMuestraElSplashYLuegoElMenuPrincipal() throws Exception {
		Intent lanzar = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.elnoza.wordforward");
		// The launcher activity is looked up from the package's launch intent rather than named,
		// so the test also proves the splash is what the launcher opens.
		Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(lanzar.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(clase, lanzar).setup().get();
		assertTrue(splash instanceof SplashScreenInicio);

		// The splash must start nothing at 2900 ms, then start the menu and finish itself by 3000
		// ms. Changing either wait moves this window.
		esperar(2900);
		assertEquals(null, siguiente(splash));
		esperar(100);
		Intent menu = siguiente(splash);
		assertEquals(MenuPrincipal.class.getName(), menu.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MenuPrincipal principal = Robolectric.buildActivity(MenuPrincipal.class, menu).setup().visible().get();
		assertEquals("Juego nuevo", texto(principal, R.id.juego_nuevo));
	}

	@Test
	public void elMenuCreaLasPuntuacionesYAbreCadaPantalla() throws Exception {
		// A file written before the menu opens keeps its value 12, while the nine listed missing
		// files are created holding 0, so creation only fills gaps.
		escribir("puntmax2medio.txt", "12");
		MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		String[] nombres = { "1facil", "1medio", "1dificil", "2facil", "2dificil", "3facil", "3medio", "3dificil", "4" };
		for (String n : nombres) {
			assertEquals("0", leer("puntmax" + n + ".txt"));
		}
		assertEquals("12", leer("puntmax2medio.txt"));

		// Each intent is read straight after its click, because siguiente consumes started intents
		// one at a time in order.
		menu.findViewById(R.id.juego_nuevo).performClick();
		assertEquals(ModoJuegoTab.class.getName(), siguiente(menu).getComponent().getClassName());
		menu.findViewById(R.id.instrucciones).performClick();
		assertEquals(Instrucciones.class.getName(), siguiente(menu).getComponent().getClassName());
		menu.findViewById(R.id.btnCreditos).performClick();
		assertEquals(Creditos.class.getName(), siguiente(menu).getComponent().getClassName());

		menu.findViewById(R.id.salida).performClick();
		assertEquals("Gracias", dialogo().getTitle().toString());
		assertEquals("¡Vuelve pronto!", dialogo().getMessage().toString());
		// The exit dialog closes the menu after a delay: still open at 1400 ms, finishing by 1500
		// ms.
		esperar(1400);
		assertTrue(!menu.isFinishing());
		esperar(100);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void instruccionesMuestraObjetivoYPistas() {
		Instrucciones a = Robolectric.buildActivity(Instrucciones.class).setup().get();
		assertTrue(texto(a, R.id.explicacionObjetivoJuego).startsWith("En Word Forward"));
		assertTrue(texto(a, R.id.explicacionPistas).contains("'hint!'"));
	}

	@Test
	public void creditosMuestraLosAutores() {
		Creditos a = Robolectric.buildActivity(Creditos.class).setup().get();
		assertTrue(texto(a, R.id.desarrolladorApp).startsWith("Carlos Pardo Linares"));
		assertTrue(texto(a, R.id.disenadoresApp).contains("Pablo Vidal Mora"));
	}

	@Test
	public void laEleccionDeModoMuestraRecordsYAbreLosModos() throws Exception {
		escribir("puntmax1medio.txt", "7");
		ModoJuegoTab tab = Robolectric.buildActivity(ModoJuegoTab.class).setup().visible().get();
		assertEquals("Puntuación máxima modo medio: 7", texto(tab, R.id.pmax1medio));

		tab.findViewById(R.id.EmpezarModo1).performClick();
		// Picking item 1 of the difficulty dialog sends dificultad 1, matching the medium record
		// file, together with 30999 under "key".
		dialogo().clickOnItem(1);
		Intent modo1 = siguiente(tab);
		assertEquals(Modo1.class.getName(), modo1.getComponent().getClassName());
		assertEquals(30999, modo1.getIntExtra("key", 0));
		assertEquals(1, modo1.getIntExtra("dificultad", 0));

		((ViewPager) tab.findViewById(R.id.pager)).setCurrentItem(3);
		// The clock is advanced so the page change settles before the fourth page's views are
		// read.
		esperar(1000);
		assertEquals("Puntuación máxima: 0", texto(tab, R.id.pmax4));
		tab.findViewById(R.id.EmpezarModo4).performClick();
		assertEquals(Modo4.class.getName(), siguiente(tab).getComponent().getClassName());
	}
}
