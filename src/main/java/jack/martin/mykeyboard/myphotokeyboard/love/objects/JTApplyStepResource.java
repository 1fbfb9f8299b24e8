/*
 * Pairs a resource object with the step type and provider type it belongs to.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects;

public interface JTApplyStepResource {
    Class getApplyStepType();

    Class getExternalProviderType();

    Object getResource();
}
