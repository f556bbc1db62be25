// Backend replacement for the app's server (can't be had): what answers one path.
package backend;

interface Api {
    Reply answer(Call call) throws Exception;
}
