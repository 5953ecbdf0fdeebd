/*
 * Declares the component's log and error messages as methods that LocalizableFactory turns into
 * localized strings, each falling back to its DefaultString text.
 */
package com.e1c.chassis.app.security.policy.internal;

import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

import java.net.URL;

@Localizable
interface IMessagesList {
    /**
     * Shared instance through which every message is fetched, as in
     * IMessagesList.Messages.failed_to_activate().
     */
    IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

    @DefaultString("Main class not found.")
    String main_class_not_found();

    @DefaultString("Protection domain of the main class not found.")
    String protection_domain_of_the_main_class_not_found();

    @DefaultString("Code source of the main class not found.")
    String code_source_of_the_main_class_not_found();

    @DefaultString("Failed to activate.")
    String failed_to_activate();

    /**
     * The placeholder receives the grant name, giving for example: Grant "app" already exists.
     */
    @DefaultString("Grant \"{0}\" already exists.")
    String grant__0__already_exists(String name);

    @DefaultString("Failed to create grant factory.")
    String failed_to_create_grant_factory();

    /**
     * Reported when the YAML configurator for a config name cannot be obtained.
     */
    @DefaultString("Failed to get settings.")
    String failed_to_get_configurator();

    @DefaultString("Security policy has activated.")
    String security_policy_has_activated();

    @DefaultString("Failed to get key store instance.")
    String failed_to_get_key_store_instance();

    @DefaultString("Failed to load key store content.")
    String failed_to_load_key_store_content();

    @DefaultString("Key store \"{0}\" not found.")
    String key_store__0__not_found(String name);

    /**
     * The URL argument fills the placeholder.
     */
    @DefaultString("Cannot detect component.root variable, \"{0}\".")
    String cannotDetectComponentRoot(URL url);

    /**
     * Raised by SecureResolver when the module layer offers no runtime layout service.
     */
    @DefaultString("Cannot find a service to access component runtime layout.")
    String cannotLookupRuntimeLayout();

    /**
     * Raised by SecureResolver when the module layer offers more than one runtime layout service.
     */
    @DefaultString("Multiple implementations of an runtime layout service found.")
    String multipleImplementationsOfRuntimeLayout();

    /**
     * Logged after activation, chosen by the enabled flag of the policy config.
     */
    @DefaultString("Security manager is enabled.")
    String security_manager_is_enabled();

    @DefaultString("Security manager is disabled.")
    String security_manager_is_disabled();
}
