/*
 * Stand-in for the game's native engine, libDG, which is not rebuilt here.
 * Each entry point prints its name and arguments to stderr; AndroidLoop returns 0.
 */
#include <jni.h>
#include <stdio.h>

#define RENDERER(name) Java_eu_evrezo_snowboardracingultimatefree_MyRenderer_##name

JNIEXPORT void JNICALL RENDERER(AndroidInit)(JNIEnv *env, jobject self, jint width, jint height,
                                             jchar country1, jchar country2, jstring userName)
{
    const char *name = (*env)->GetStringUTFChars(env, userName, NULL);
    fprintf(stderr, "AndroidInit %d %d %c%c %s\n", width, height, country1, country2, name);
    fflush(stderr);
    (*env)->ReleaseStringUTFChars(env, userName, name);
}

JNIEXPORT void JNICALL RENDERER(AndroidReLoadAllTextures)(JNIEnv *env, jobject self)
{
    fprintf(stderr, "AndroidReLoadAllTextures\n");
    fflush(stderr);
}

JNIEXPORT void JNICALL RENDERER(AndroidOnSurfaceChanged)(JNIEnv *env, jobject self, jint width, jint height)
{
    fprintf(stderr, "AndroidOnSurfaceChanged %d %d\n", width, height);
    fflush(stderr);
}

JNIEXPORT jint JNICALL RENDERER(AndroidLoop)(JNIEnv *env, jobject self)
{
    fprintf(stderr, "AndroidLoop\n");
    fflush(stderr);
    return 0;
}

JNIEXPORT void JNICALL Java_eu_evrezo_snowboardracingultimatefree_ActivityPlay_BackFromJava(JNIEnv *env, jclass cls, jint code)
{
    fprintf(stderr, "BackFromJava %d\n", code);
    fflush(stderr);
}
