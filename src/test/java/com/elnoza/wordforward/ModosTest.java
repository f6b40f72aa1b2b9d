/*
 * Plays the four mode activities through their real views: it types into the word field, presses
 * the check button, advances the main looper for timers, and inspects toasts, dialogs, score files
 * and the shadow media players. Modes built by controlador receive the "key" time and "dificultad"
 * extras the chooser sends. Tests then overwrite palabraActual with a known word so chaining
 * results are predictable. Every created player is recorded in sonidos, and ultimoSonido checks
 * the newest one.
 */
package com.elnoza.wordforward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The four modes, hints and sounds, each started with the extras that InfoModo sends.
 */
public class ModosTest extends PruebaWordForward {
	/**
	 * Filled by the create listener in creation order. It is an instance field, so each test
	 * starts with an empty list.
	 */
	final List<ShadowMediaPlayer> sonidos = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void prepararSonidos() {
		// Every media source gets a 200 ms duration and no preparation delay, so players for any
		// raw resource can be created and started under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.setCreateListener((reproductor, sombra) -> sonidos.add(sombra));
	}

	static <T extends Activity> ActivityController<T> controlador(Class<T> modo, int tiempo, int dificultad) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), modo);
		intent.putExtra("key", tiempo);
		intent.putExtra("dificultad", dificultad);
		// setup runs create, start and resume, so the activity is interactive when returned.
		return Robolectric.buildActivity(modo, intent).setup();
	}

	static <T extends Activity> T empezar(Class<T> modo, int tiempo, int dificultad) {
		return controlador(modo, tiempo, dificultad).get();
	}

	static void jugar(Activity a, int idPalabra, int idCheck, String palabra) {
		((EditText) a.findViewById(idPalabra)).setText(palabra);
		a.findViewById(idCheck).performClick();
	}

	/**
	 * Sends a full down-and-up back press. The mode must answer with the leave dialog and stay
	 * open until the player chooses.
	 */
	static void atras(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("¿Abandonar la partida?", dialogo().getTitle().toString());
		assertFalse(a.isFinishing());
	}

	static void atrasYSi(Activity a) {
		atras(a);
		// Item 0 of the leave dialog confirms leaving.
		dialogo().clickOnItem(0);
	}

	int ultimoSonido() {
		// The newest player must already be STARTED, not merely created.
		ShadowMediaPlayer sonido = sonidos.get(sonidos.size() - 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, sonido.getState());
		return sonido.getSourceResId();
	}

	@Test
	public void modo1EncadenaPalabrasYAlAcabarGuardaElRecord() throws Exception {
		escribir("puntmax1medio.txt", "1");
		Modo1 m = empezar(Modo1.class, 30999, 1);
		assertTrue(m.diccionario.existePalabra(texto(m, R.id.actual1)));
		assertEquals("Puntuación máxima: 1", texto(m, R.id.puntuacionMaxima1));
		// palabraActual is replaced after start so the next link is computed from "house", while
		// actual1 still shows the random starting word.
		m.palabraActual = "house";

		// Started with 30999, the clock reads 25 after 5 s.
		esperar(5000);
		assertEquals("25", texto(m, R.id.tiempo1));
		// "Sense" is lowercased, scores 2 for the link "se", resets the clock to 30 and clears the
		// input.
		jugar(m, R.id.palabra1, R.id.check1, "Sense");
		assertEquals("sense", texto(m, R.id.actual1));
		assertEquals("2", texto(m, R.id.puntos1));
		assertEquals("30", texto(m, R.id.tiempo1));
		assertEquals("", texto(m, R.id.palabra1));

		jugar(m, R.id.palabra1, R.id.check1, "  ");
		assertEquals("¡Introduce una palabra!", ShadowToast.getTextOfLatestToast());
		// Repeating the current word, a non-word and a word with a one-letter link all leave the
		// score and the word unchanged.
		jugar(m, R.id.palabra1, R.id.check1, "sense");
		jugar(m, R.id.palabra1, R.id.check1, "sexx");
		jugar(m, R.id.palabra1, R.id.check1, "cat");
		assertEquals("2", texto(m, R.id.puntos1));
		assertEquals("sense", texto(m, R.id.actual1));

		// When the clock reaches 0, the score of 2 replaces the record of 1 before the replay
		// dialog opens. Replaying restarts Modo1 with the same extras and finishes this activity.
		esperar(31000);
		assertEquals("0", texto(m, R.id.tiempo1));
		assertEquals("2", leer("puntmax1medio.txt"));
		assertEquals("¿Deseas volver a jugar?", dialogo().getTitle().toString());
		dialogo().clickOnItem(0);
		Intent otra = siguiente(m);
		assertEquals(Modo1.class.getName(), otra.getComponent().getClassName());
		assertEquals(30999, otra.getIntExtra("key", 0));
		assertEquals(1, otra.getIntExtra("dificultad", 0));
		assertTrue(m.isFinishing());
	}

	@Test
	public void modo1AbandonarSinRecordCierraSinGuardar() throws Exception {
		escribir("puntmax1facil.txt", "5");
		Modo1 m = empezar(Modo1.class, 45999, 0);
		m.palabraActual = "house";
		jugar(m, R.id.palabra1, R.id.check1, "sense");
		atrasYSi(m);
		assertTrue(m.isFinishing());
		// The dialog record is cleared so the later null check proves no end-of-game dialog
		// follows leaving. The record of 5 stays because 2 is lower.
		ShadowAlertDialog.reset();
		assertEquals("5", leer("puntmax1facil.txt"));
		esperar(50000);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void modo2CadaPalabraSumaSeisSegundos() {
		Modo2 m = empezar(Modo2.class, 45999, 1);
		m.palabraActual = "house";
		// With 45999 the clock shows 35 after 10 s. A correct word adds 6 s to make 41 instead of
		// resetting, and the countdown continues.
		esperar(10000);
		assertEquals("35", texto(m, R.id.tiempo2));
		jugar(m, R.id.palabra2, R.id.check2, "sense");
		assertEquals("2", texto(m, R.id.puntos2));
		assertEquals("41", texto(m, R.id.tiempo2));
		esperar(1000);
		assertEquals("40", texto(m, R.id.tiempo2));

		atras(m);
		// Answering no in the leave dialog lets the clock keep running: 40 becomes 39 a second
		// later.
		dialogo().clickOnItem(1);
		esperar(1000);
		assertEquals("39", texto(m, R.id.tiempo2));
		assertFalse(m.isFinishing());
	}

	@Test
	public void modo3ElBotRespondeYPierdeSiNoEncuentraPalabra() {
		Modo3 m = empezar(Modo3.class, 90999, 1);
		atras(m);
		dialogo().clickOnItem(1);
		m.palabraActual = "house";
		// After the player's move both inputs are disabled while the bot's turn runs. At 3900 ms
		// the board still shows "sense". By 8000 ms the bot has played "search", scoring 2 for
		// "se", and the inputs are enabled again.
		jugar(m, R.id.palabra3, R.id.check3, "sense");
		assertFalse(m.findViewById(R.id.check3).isEnabled());
		assertFalse(m.findViewById(R.id.palabra3).isEnabled());
		esperar(3900);
		assertEquals("96", texto(m, R.id.tiempo3));
		assertEquals("sense", texto(m, R.id.actual3));

		esperar(4100);
		assertEquals("2", texto(m, R.id.puntuacionBot));
		assertEquals("search", texto(m, R.id.actual3));
		assertEquals("search", m.palabraActual);
		assertTrue(m.findViewById(R.id.check3).isEnabled());
		assertTrue(m.findViewById(R.id.palabra3).isEnabled());

		// "album" chains from "total" through "al" for 2 more, making 4. The bot then finds no
		// word, so the player wins 4 to 2.
		m.palabraActual = "total";
		jugar(m, R.id.palabra3, R.id.check3, "album");
		esperar(8000);
		assertEquals("Tú ganas.", dialogo().getTitle().toString());
		assertEquals("2", texto(m, R.id.puntuacionBot));
		assertEquals("4", texto(m, R.id.puntos3));
	}

	@Test
	public void modo3SiAlBotSeLeAcabaElTiempoNoLlegaASuJugada() {
		// With 3999 the clock runs out at 4000 ms, before the bot's move, and the game ends. Even
		// 30 s later the bot has not scored and input stays disabled.
		Modo3 m = empezar(Modo3.class, 3999, 1);
		m.palabraActual = "house";
		jugar(m, R.id.palabra3, R.id.check3, "sense");
		esperar(4000);
		assertEquals("¿Deseas volver a jugar?", dialogo().getTitle().toString());
		assertEquals("0", texto(m, R.id.tiempoBot));
		assertEquals("9", texto(m, R.id.tiempo3));
		esperar(30000);
		assertEquals("0", texto(m, R.id.puntuacionBot));
		assertFalse(m.findViewById(R.id.check3).isEnabled());
	}

	@Test
	public void alCerrarseUnModoNoQuedanRelojesNiJugadasDelBot() {
		List<ActivityController<? extends Activity>> modos = new ArrayList<ActivityController<? extends Activity>>();
		modos.add(controlador(Modo1.class, 30999, 1));
		modos.add(controlador(Modo2.class, 30999, 1));
		ActivityController<Modo3> modo3 = controlador(Modo3.class, 30999, 1);
		modos.add(modo3);
		modo3.get().palabraActual = "house";
		jugar(modo3.get(), R.id.palabra3, R.id.check3, "sense");
		for (ActivityController<? extends Activity> c : modos) {
			// Destroying each mode mid-game must stop its timers and the pending bot move. After
			// 60 more seconds no dialog has appeared and the bot is still at 0.
			c.pause().stop().destroy();
		}
		esperar(60000);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("0", texto(modo3.get(), R.id.puntuacionBot));
	}

	@Test
	public void modo4AlSalirConRecordLoGuardaYVuelveALosModos() throws Exception {
		escribir("puntmax4.txt", "0");
		// Modo4 is started without extras, and two minutes pass with no end dialog.
		Modo4 m = Robolectric.buildActivity(Modo4.class).setup().get();
		m.palabraActual = "house";
		jugar(m, R.id.palabra, R.id.check, "sense");
		esperar(120000);
		assertEquals("2", texto(m, R.id.puntos));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// Leaving with a new record saves 2 before the congratulation dialog opens. That dialog's
		// positive button returns to the mode chooser once the looper runs.
		atrasYSi(m);
		assertEquals("2", leer("puntmax4.txt"));
		assertEquals("Enhorabuena", dialogo().getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ModoJuegoTab.class.getName(), siguiente(m).getComponent().getClassName());
	}

	@Test
	public void lasPistasMuestranPalabraEnlaceYLetrasYRestanPuntos() {
		Modo4 m = Robolectric.buildActivity(Modo4.class).setup().get();
		// With "quiz" showing, the hint finds no chaining word.
		m.actual.setText("quiz");
		m.findViewById(R.id.ayuda).performClick();
		assertEquals("i can't find any word", ShadowToast.getTextOfLatestToast());

		m.palabraActual = "house";
		m.actual.setText("house");
		// Repeated hints escalate: first the found word's letters scrambled (sorted here to
		// compare with "search"), then the link "se" in red at positions 3–5 of "house", then one
		// more letter of "search" appended per press.
		m.findViewById(R.id.ayuda).performClick();
		char[] pista = ShadowToast.getTextOfLatestToast().toCharArray();
		Arrays.sort(pista);
		assertEquals("acehrs", new String(pista));

		m.findViewById(R.id.ayuda).performClick();
		Spanned coloreado = (Spanned) m.actual.getText();
		assertEquals("house", coloreado.toString());
		ForegroundColorSpan rojo = coloreado.getSpans(3, 5, ForegroundColorSpan.class)[0];
		assertEquals(0xFFFF0000, rojo.getForegroundColor());
		assertEquals(3, coloreado.getSpanStart(rojo));

		m.findViewById(R.id.ayuda).performClick();
		assertEquals("housea", texto(m, R.id.actual));
		m.findViewById(R.id.ayuda).performClick();
		assertEquals("housear", texto(m, R.id.actual));

		// The hints cost 4 points in total, so a 2-point move leaves -2.
		jugar(m, R.id.palabra, R.id.check, "sense");
		assertEquals("-2", texto(m, R.id.puntos));
	}

	@Test
	public void conSonidoSuenaCadaJugada() throws Exception {
		escribir("puntmax1facil.txt", "0");
		Modo1 m = empezar(Modo1.class, 15999, 2);
		m.palabraActual = "house";
		jugar(m, R.id.palabra1, R.id.check1, "sense");
		// Sound starts off, so no player is created until the toggle is pressed.
		assertTrue(sonidos.isEmpty());

		m.findViewById(R.id.toggleSonido1).performClick();
		jugar(m, R.id.palabra1, R.id.check1, "");
		assertEquals(R.raw.error, ultimoSonido());
		jugar(m, R.id.palabra1, R.id.check1, "search");
		assertEquals(R.raw.acierto, ultimoSonido());
		// A warning sound starts at 13 s and the end sound by 16 s, after which every player must
		// be released.
		esperar(13000);
		assertEquals(R.raw.pocotiempo, ultimoSonido());
		esperar(3000);
		assertEquals(R.raw.petardos, ultimoSonido());
		liberados();
	}

	/**
	 * Allows one second, then requires every player created in the test to be in END.
	 */
	void liberados() {
		esperar(1000);
		for (ShadowMediaPlayer sonido : sonidos) {
			assertEquals(ShadowMediaPlayer.State.END, sonido.getState());
		}
	}

	@Test
	public void losSonidosDeLosModos2A4SeLiberanAlAcabar() {
		Modo2 m2 = empezar(Modo2.class, 5999, 1);
		Modo3 m3 = empezar(Modo3.class, 5999, 1);
		Modo4 m4 = empezar(Modo4.class, 0, 0);
		m2.findViewById(R.id.toggleSonido2).performClick();
		m3.findViewById(R.id.toggleSonido3).performClick();
		m4.findViewById(R.id.toggleSonido).performClick();
		jugar(m2, R.id.palabra2, R.id.check2, "");
		jugar(m3, R.id.palabra3, R.id.check3, "");
		jugar(m4, R.id.palabra, R.id.check, "");
		m4.palabraActual = "house";
		jugar(m4, R.id.palabra, R.id.check, "sense");
		assertEquals(R.raw.acierto, ultimoSonido());
		esperar(6000);
		// By this point the warning sound is no longer the newest, so it is read one from the end.
		assertEquals(R.raw.pocotiempo, sonidos.get(sonidos.size() - 2).getSourceResId());
		liberados();
	}
}
