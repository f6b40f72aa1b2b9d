/*
 * Checks word chaining, dictionary lookup and the best-score files directly, on top of the shared
 * Robolectric set-up.
 */
package com.elnoza.wordforward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Best scores and the rules the modes rest on: chaining, the dictionary and the score files.
 */
public class DiccionarioPuntuacionTest extends PruebaWordForward {

	@Test
	public void validaPalabraCuentaElEnlaceMasLargoDeDosOMasLetras() {
		Diccionario d = new Diccionario();
		// The expected values show the link is the longest end of the first word that also starts
		// the second, counted only from two letters. "se" gives 2, "use" gives 3, an identical
		// word gives its full length, and a lone "e" gives 0.
		assertEquals(2, d.validaPalabra("house", "seat"));
		assertEquals(3, d.validaPalabra("house", "useful"));
		assertEquals(5, d.validaPalabra("sense", "sense"));
		assertEquals(0, d.validaPalabra("house", "eat"));
		assertEquals(0, d.validaPalabra("house", "cat"));
	}

	@Test
	public void elDiccionarioBuscaSaltandoLasUsadas() {
		Diccionario d = new Diccionario();
		d.cargarDiccionario(RuntimeEnvironment.getApplication());
		assertEquals(3909, d.palabras.size());
		assertTrue(d.existePalabra("house"));
		assertFalse(d.existePalabra("hous"));
		// The search returns a word starting with the prefix that is not in usadas, so "search" is
		// skipped once used. It returns an empty string when nothing matches.
		assertEquals("search", d.encontrarPalabra("se"));
		d.usadas.add("search");
		assertEquals("searched", d.encontrarPalabra("se"));
		assertEquals("", d.encontrarPalabra("quiz"));
	}

	@Test
	public void unFicheroQueFaltaOVacioValeCero() throws Exception {
		Puntuacion p = new Puntuacion();
		// A missing file and an empty file both load as 0. A numeric file returns its value and
		// also sets puntMax.
		assertEquals(0, p.cargarPuntuacion("puntmax4.txt"));
		escribir("puntmax4.txt", "");
		assertEquals(0, p.cargarPuntuacion("puntmax4.txt"));
		escribir("puntmax4.txt", "15");
		assertEquals(15, p.cargarPuntuacion("puntmax4.txt"));
		assertEquals(15, p.puntMax);
	}

	@Test
	public void guardarSoloEscribeUnFicheroQueExiste() throws Exception {
		Puntuacion p = new Puntuacion();
		p.puntMax = 9;
		// Saving with no file present creates nothing. Once the file exists it is overwritten,
		// even by a lower value, with 9 replacing 300.
		p.guardarPuntMax("puntmax4.txt");
		assertFalse(new File(CARPETA, "puntmax4.txt").exists());
		escribir("puntmax4.txt", "300");
		p.guardarPuntMax("puntmax4.txt");
		assertEquals("9", leer("puntmax4.txt"));
	}
}
