/*
 * Plain pair of an int type code and a float value.
 */
package com.brironix.enjoyphoto;

class T_Action {  
	int Type;
	float Value;
}
