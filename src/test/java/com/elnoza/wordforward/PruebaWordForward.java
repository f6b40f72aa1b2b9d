/*
 * Base class for every test class: runs under Robolectric and, before each test, ensures the
 * external data folder exists and deletes the files left in the game's score folder, so each test
 * starts with no scores. Its static helpers write and read score files there, advance the main
 * looper's clock, and read view text, started intents and the newest dialog.
 */
package com.elnoza.wordforward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Shared set-up: the phone's /sdcard/Android/data exists and .WordForward starts empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaWordForward {
	static final File CARPETA = new File("/sdcard/Android/data/com.elnoza.wordforward/.WordForward");

	@Before
	public void vaciarSdcard() {
		// Only the parent path is ensured here; the score folder itself is not created by this
		// step.
		new File("/sdcard/Android/data").mkdirs();
		File[] ficheros = CARPETA.listFiles();
		if (ficheros != null) {
			for (File f : ficheros) {
				f.delete();
			}
		}
	}

	static void escribir(String fichero, String contenido) throws IOException {
		// The folder is created first so a score can be placed before the app has ever run.
		CARPETA.mkdirs();
		try (FileWriter w = new FileWriter(new File(CARPETA, fichero))) {
			w.write(contenido);
		}
	}

	static String leer(String fichero) throws IOException {
		return new String(Files.readAllBytes(new File(CARPETA, fichero).toPath()), "UTF-8");
	}

	static void esperar(long milisegundos) {
		// Runs every main-looper task that falls due within the span, which is how timers and
		// delayed posts fire in these tests.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
	}

	static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Intent siguiente(Activity a) {
		// Returns the next intent the activity started, or null if there is none. Each call
		// consumes one intent.
		return shadowOf(a).getNextStartedActivity();
	}

	static ShadowAlertDialog dialogo() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}
}
