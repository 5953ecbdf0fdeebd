/*
 * Declares the localizable message texts used by the grant code; each default string holds
 * placeholders such as {0} for the method's arguments.
 */
package com.e1c.chassis.app.security.policy.internal.grants;

import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

import java.net.URL;
import java.util.Set;

@Localizable
interface IMessagesList
{
  /**
   * Shared instance built by LocalizableFactory from this interface; GrantFactory reaches it
   * through a static import.
   */
  IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

  @DefaultString("Grant \"{0}\" already exists.")
  String grant__0__already_exists(String name);

  @DefaultString("Certificate \"{0}\" not found.")
  String certificate__0__not_found(String alias);

  @DefaultString("Constructor not found for permission class \"{0}\".")
  String constructor_not_found_for_permission_class__0(String className);

  @DefaultString("Failed to create permission.")
  String failed_to_create_permission();

  @DefaultString("Failed to get certificate.")
  String failed_to_get_certificate();

  @DefaultString("Invalid code base \"{0}\".")
  String invalid_code_base__0(String codeBase);

  @DefaultString("Invalid permission class \"{0}\".")
  String invalid_permission_class__0(String className);

  /**
   * Takes the URL object itself, not its string, as the value for {0}.
   */
  @DefaultString("Failed to canonicalize URL: \"{0}\".")
  String failed_to_canonicalize_url__0(URL url);

  @DefaultString("Code base \"{0}\" is not supported.")
  String notSupportedCodebase(String codeBase);

  /**
   * Receives the whole alias set as the single {0} value.
   */
  @DefaultString("Keystore for certificates is not specified, aliases: \"{0}\".")
  String keystore_for_certificates_not_specified(Set<String> aliases);

}
