/*
 * Declares an empty class with no fields or methods.
 */
package com.priritro.appstore.answer.utils;

public class AnswerUtils {
}
