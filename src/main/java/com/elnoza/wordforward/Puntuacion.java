package com.elnoza.wordforward;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/*Esta clase está dedicada a cargar, guardar y administrar la puntuacion máxima*/
public class Puntuacion {
	//Entero con la puntuación máxima obtenida
	public int puntMax = 0;
	/*Este método carga la puntuación máxima del fichero correspondiente y retorna el valor cargado*/
	public int cargarPuntuacion(String fichero){
		//Carga del path por defecto
		String ruta_fichero = "/sdcard/Android/data/com.elnoza.wordforward";
		// This is the same path that guardarPuntMax writes to.
		File fl = new File(ruta_fichero + "/.WordForward/" + fichero);	
		String line = "";
		//Cargo la linea que debe tener la puntuacion máxima como un String
		try
		{
		    // If the file is missing, line stays "". An empty file makes readLine return null.
		    // Both fail parseInt, so the result falls back to 0.
		    BufferedReader br = new BufferedReader(new FileReader(fl));
		    line = br.readLine();
		    br.close();
		}
		catch (IOException e){}
		//Convierto el valor a entero; si no hay un valor válido queda a 0
		try
		{
			puntMax = Integer.parseInt(line);
		}
		catch (NumberFormatException e)
		{
			puntMax = 0;
		}
		return puntMax;
	}
	public void guardarPuntMax(String fichero){
		//Path en el que se guarda el fichero
		String ruta_fichero = "/sdcard/Android/data/com.elnoza.wordforward";
		// The score is written only when the file already exists, because this method never
		// creates it.
		File file = new File(ruta_fichero + "/.WordForward/" + fichero);
		//En caso de que el fichero exista escribimos la puntuación
		if(file.exists()) {
			try
			{
				//envío la dirección
				OutputStream os = new FileOutputStream(ruta_fichero + "/.WordForward/" + fichero);
				//Envío la información a sobrescribir
				PrintStream printStream = new PrintStream(os);
				// This overwrites the file with just the number, the single line that
				// cargarPuntuacion reads.
				printStream.print(Integer.toString(puntMax));
				printStream.close();
			} 
			catch (Exception e) {}
		}
	}
}
