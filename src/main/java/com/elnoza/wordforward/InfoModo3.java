/*
 * Builds the third game mode's info page. It shows the best scores stored in the three puntmax3
 * files and, from the start button, opens a difficulty dialog that launches Modo3. Each choice
 * sends its own "key" number and a "dificultad" level from 0 to 2 in the intent bundle. The flow
 * from layout to Puntuacion reads to dialog matches the other two level-based modes, but the
 * numbers differ.
 */
package com.elnoza.wordforward;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class InfoModo3 extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated with attachToRoot false, so container only supplies layout
		// parameters. The fragment manager adds the returned view itself, and attaching it here
		// would give it a second parent.
		View infomodo3 = inflater.inflate(R.layout.activity_infomodo3, container, false);
		Button botonEmpezar = (Button) infomodo3.findViewById(R.id.EmpezarModo3);
		botonEmpezar.setOnClickListener(this);
		Puntuacion puntuacion = new Puntuacion();
		int puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax3facil.txt");
		TextView pmax = (TextView) infomodo3.findViewById(R.id.pmax3facil);
		pmax.setText("Puntuación máxima modo fácil: " + puntuacionDeArchivo);
		puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax3medio.txt");
		TextView pmax1 = (TextView) infomodo3.findViewById(R.id.pmax3medio);
		pmax1.setText("Puntuación máxima modo medio: " + puntuacionDeArchivo);
		puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax3dificil.txt");
		TextView pmax2 = (TextView) infomodo3.findViewById(R.id.pmax3dificil);
		pmax2.setText("Puntuación máxima modo difícil: " + puntuacionDeArchivo);
		return infomodo3;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.EmpezarModo3:
			final CharSequence[] dificultad = { "Fácil", "Medio", "Difícil" };
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			builder.setTitle("Selecciona el modo de dificultad");
			builder.setItems(dificultad, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the position of the tapped item in the dificultad array, so the
					// case numbers must stay in the same order as the labels.
					switch (which) {
					case 0:
						Intent intent = new Intent(getActivity(), Modo3.class);
						Bundle bundle = new Bundle();
						// The "key" values here are 120999, 90999 and 60999, the largest of the
						// three level-based modes.
						bundle.putInt("key",120999);	
						// Nivel de dificultad que se le indica al juego
						bundle.putInt("dificultad",0);
						intent.putExtras(bundle);
						
						startActivity(intent);
						break;
					case 1:
						intent = new Intent(getActivity(), Modo3.class);
						bundle = new Bundle();
						bundle.putInt("key",90999);
						bundle.putInt("dificultad",1);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case 2:
						intent = new Intent(getActivity(), Modo3.class);
						bundle = new Bundle();
						bundle.putInt("key",60999);
						bundle.putInt("dificultad",2);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					}
				}
			});
			builder.show();
			break;
		}
	}
}
