/*
 * Shows the how-to-play screen without a title bar. Two long HTML strings, one on the game's goal
 * and one on how the hint button behaves on each press, are converted with Html.fromHtml and set
 * into their text views. The texts state the rules: a word must start with at least the last two
 * letters of the central word, and each hint costs a point. Nothing here enforces those rules.
 */
package com.elnoza.wordforward;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

public class Instrucciones extends Activity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_instrucciones);
		
		// Each concatenated piece carries its own trailing space, because + adds none. Line breaks
		// come only from br tags, since fromHtml collapses whitespace into single spaces.
		String explicacion=("En Word Forward, nuestro objetivo principal es proponer una palabra en inglés que enlace con la palabra establecida al inicio. " +
				"Para ello, tenemos que proponer una palabra que empiece, <b>como mínimo</b>, con las dos últimas letras de la palabra central. " +
				"Por supuesto, la palabra propuesta debe existir en el vocabulario inglés."
				);
		TextView txtViewExplicacion = (TextView)findViewById(R.id.explicacionObjetivoJuego);
		txtViewExplicacion.setText(Html.fromHtml(explicacion));
		
		String pistas =("En el caso en el que tengamos problemas para enlazar una palabra, las pistas nos ayudarán a averiguar " +
				"posibles palabras con las que podamos seguir jugando.<br/>" +
				"Para ello, cuando estemos jugando, disponemos de un botón llamado 'hint!', que nos proporcionará pistas de " +
				"diferentes formas según las veces que lo pulsemos.<br/>" +
				"Al pulsarlo por primera vez, nos aparecerá unos segundos en pantalla una posible palabra con la que seguir jugando, <b>pero con las letras " +
				"desordenadas.</b><br/> " +
				"La segunda vez que pulsemos el boton 'hint!' se colorearán de rojo aquellas letras de la palabra central " +
				"con las que enlaza la palabra propuesta en la pista.<br/>" +
				"Al pulsar el boton 'hint!' por tercera vez y sucesivas, se irán añadiendo letras a la palabra " +
				"central hasta completar la palabra propuesta por la pista.<br/>" +
				"<b>¡CUIDADO!</b>, cada vez que pulses el botón pista se restará un punto.");
		TextView txtViewpistas = (TextView)findViewById(R.id.explicacionPistas);
		txtViewpistas.setText(Html.fromHtml(pistas));		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.instrucciones, menu);
		return true;
	}
}
