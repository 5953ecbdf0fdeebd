// Stand-in for the framework's com.e1c.chassis.app.autoconfigure.ChassisSpringConfiguration.
package com.e1c.chassis.app.autoconfigure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.AliasFor;

/**
 * Marks a component's Spring configuration.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Configuration
public @interface ChassisSpringConfiguration {

    /**
     * @return Name of the configuration bean.
     */
    @AliasFor(annotation = Configuration.class)
    String value();
}
