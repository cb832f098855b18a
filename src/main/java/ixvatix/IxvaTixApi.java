/*
 * Declares one call, sendMeasurements, bound by its annotation to the /ixvatix/ path.
 */
package ixvatix;

import com.snap.appadskit.internal.f_2;

import la.a7_2;
import la.i2_2;
import la.k1_2;
import la.q5_2;
import la.t4_2;

public interface IxvaTixApi
{
	@f_2("/ixvatix/")
	i2_2<a7_2<q5_2>> sendMeasurements(@k1_2 t4_2 measurements);
}
