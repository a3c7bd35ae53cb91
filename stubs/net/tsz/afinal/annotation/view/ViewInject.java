/*
 * Stand-in for afinal's @ViewInject (net.tsz.afinal, not served by a registry): marks a field that
 * FinalActivity fills with findViewById(id) when the content view is set.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int id();
}
