/*
 * Shows the fourth mode's single best score, read from puntmax4.txt, and starts Modo4 straight
 * from its button. Unlike the other three info pages, there is no difficulty dialog and the intent
 * carries no extras.
 */
package com.elnoza.wordforward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class InfoModo4 extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View infomodo4 = inflater.inflate(R.layout.activity_infomodo4, container, false);
		Button botonEmpezar = (Button) infomodo4.findViewById(R.id.EmpezarModo4);
		botonEmpezar.setOnClickListener(this);

		Puntuacion puntuacion = new Puntuacion();
		int puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax4.txt");
		TextView pmax = (TextView) infomodo4.findViewById(R.id.pmax4);
		pmax.setText("Puntuación máxima: " + puntuacionDeArchivo);

		return infomodo4;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.EmpezarModo4: {
			// Modo4 receives no bundle, so it cannot read a "key" or "dificultad" value from this
			// intent.
			Intent intent = new Intent(getActivity(), Modo4.class);
			startActivity(intent);
			break;
		}
		}
	}
}
