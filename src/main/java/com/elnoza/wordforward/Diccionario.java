package com.elnoza.wordforward;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Word list read from the raw resource, plus a list of words to skip; every lookup is a linear
 * scan.
 */
public class Diccionario {

	/**
	 * Aqui se almacenaran todas las palabras que se carguen desde el
	 * diccionario
	 */
	ArrayList<String> palabras;
	/**
	 * Words that encontrarPalabra skips; nothing in this class adds to it.
	 */
	ArrayList<String> usadas;

	public Diccionario() {
		palabras = new ArrayList<String>();
		usadas = new ArrayList<String>();
	}

	/**
	 * Carga en memoria todas las palabras contenidas en el diccionario raw
	 * 
	 * @param c
	 *            Contexto con acceso a los recursos de la aplicacion
	 */
	public void cargarDiccionario(Context c) {

		String linea;

		try {

			// El recurso esta en raw
			InputStream is = c.getResources().openRawResource(R.raw.diccionario);

			BufferedReader buffer = new BufferedReader(new InputStreamReader(is));

			linea = buffer.readLine();

			while (linea != null) {
				// Words are stored lower-cased, so lookups must pass lower-case text to match.
				palabras.add(linea.toLowerCase());
				linea = buffer.readLine();
			}
			is.close();
		} catch (Exception e) {
			// A read error is only printed, leaving whatever words were read before it.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first word in file order that starts with letrascomun and is not in usadas, or
	 * an empty string if none does.
	 */
	public String encontrarPalabra(String letrascomun) {
		String elegida = "";
		boolean encontrado = false;
		for (int i = 0; !encontrado && i < palabras.size(); i++) {
			if (palabras.get(i).startsWith(letrascomun) && !usadas.contains(palabras.get(i))) {
				elegida = palabras.get(i);
				encontrado = true;
			}
		}
		return elegida;
	}

	/**
	 * Returns the length of the longest prefix of palabraCentral, at least two letters, that
	 * palabra ends with, or 0. Example: "house" and "seat" give prefixes "se", "sea", "seat"; only
	 * "se" matches, so 2. palabraCentral must not be empty.
	 */
	public int validaPalabra(String palabra, String palabraCentral) {

		int numero = 0;
		String vector[] = new String[palabraCentral.length() - 1];
		int puntosDosLetras = 2;

		for (int i = 0; i < palabraCentral.length() - 1; i++) {
			vector[i] = palabraCentral.substring(0, puntosDosLetras);
			puntosDosLetras++;
		}

		for (int i = 0; i < vector.length; i++) {
			if (palabra.endsWith(vector[i])) {
				numero = vector[i].length();
			}

		}

		return numero;
	}

	public String barajar(String input) {
		List<Character> characters = new ArrayList<Character>();
		for (char c : input.toCharArray()) {
			characters.add(c);
		}

		// Se van sacando letras al azar hasta vaciar la lista
		StringBuilder output = new StringBuilder(input.length());
		while (characters.size() != 0) {
			// Each pick is uniform over the letters left, so every ordering is equally likely; an
			// empty input gives an empty string.
			int randPicker = (int) (Math.random() * characters.size());
			output.append(characters.remove(randPicker));
		}

		return output.toString();
	}

	public boolean existePalabra(String palabra) {
		if (palabras.contains(palabra)) {
			return true;
		} else
			return false;

	}

}
