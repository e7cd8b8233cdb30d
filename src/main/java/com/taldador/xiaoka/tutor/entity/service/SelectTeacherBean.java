/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.taldador.xiaoka.tutor.entity.service;

import java.io.Serializable;

public class SelectTeacherBean implements Serializable {
}
