/*
 * Lays out the second game mode's info page, with three best-score labels read through Puntuacion
 * from the puntmax2 files and a start button whose dialog launches Modo2. Picking a level builds a
 * fresh intent and bundle holding an int under "key" and the level number under "dificultad", so
 * Modo2 gets both from its extras. Dismissing the dialog without a choice launches nothing.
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

public class InfoModo2 extends Fragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View infomodo2 = inflater.inflate(R.layout.activity_infomodo2, container, false);
		Button botonEmpezar = (Button) infomodo2.findViewById(R.id.EmpezarModo2);
		// The fragment is its own click listener, and onClick tells buttons apart by view id, so
		// only EmpezarModo2 triggers anything.
		botonEmpezar.setOnClickListener(this);
		Puntuacion puntuacion = new Puntuacion();
		int puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax2facil.txt");
		TextView pmax = (TextView) infomodo2.findViewById(R.id.pmax2facil);
		pmax.setText("Puntuación máxima modo fácil: " + puntuacionDeArchivo);
		puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax2medio.txt");
		TextView pmax1 = (TextView) infomodo2.findViewById(R.id.pmax2medio);
		pmax1.setText("Puntuación máxima modo medio: " + puntuacionDeArchivo);
		puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax2dificil.txt");
		TextView pmax2 = (TextView) infomodo2.findViewById(R.id.pmax2dificil);
		pmax2.setText("Puntuación máxima modo difícil: " + puntuacionDeArchivo);
		return infomodo2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.EmpezarModo2:
			final CharSequence[] dificultad = { "Fácil", "Medio", "Difícil" };
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			builder.setTitle("Selecciona el modo de dificultad");
			builder.setItems(dificultad, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						Intent intent = new Intent(getActivity(), Modo2.class);
						Bundle bundle = new Bundle();
						// The "key" values per level are 60999, 45999 and 25999, each larger than
						// the first mode's value at the same level.
						bundle.putInt("key",60999);
						// "dificultad" is simply the dialog index which, so 0 is easy, 1 is medium
						// and 2 is hard.
						bundle.putInt("dificultad", 0);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case 1:
						intent = new Intent(getActivity(), Modo2.class);
						bundle = new Bundle();
						bundle.putInt("key", 45999);
						bundle.putInt("dificultad", 1);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case 2:
						intent = new Intent(getActivity(), Modo2.class);
						bundle = new Bundle();
						bundle.putInt("key", 25999);
						bundle.putInt("dificultad", 2);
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
