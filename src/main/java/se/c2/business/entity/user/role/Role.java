/*
 * A role type with no fields or methods.
 */
package se.c2.business.entity.user.role;

public class Role {
}
