/*
 * Declares an empty class with no fields or methods.
 */
package com.sybedex.jhagent.utile;

public class QiniuUtile {
}
