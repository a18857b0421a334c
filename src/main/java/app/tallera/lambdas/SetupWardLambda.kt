/*
 * Chooses an initial section. It prefers the first ward entry held by the rooms-info repository,
 * mapped to a class, and otherwise uses the first class in the view model's state. Either way, the
 * chosen id is first set as the current section and then selected in the rooms repository.
 */
package app.tallera.lambdas

import com.branelor.app.tallera.WardClassesViewModel
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

class SetupWardLambda (
    private val scope: CoroutineScope,
    private val viewModel: WardClassesViewModel
){
    suspend operator fun invoke(){
        viewModel.run {
            viewModel.run {
                val cls = viewModel.roomsInfoRepository.ward.value.firstOrNull()
                if(cls != null){
                    viewModel.wardMapper.mapClassMenuSectionToDbClass(cls).run{
                        viewModel.roomsInfoRepository.setCurrentSection(classSectionId = this.id)
                        viewModel.roomsRepository.selectClass(this.id)
                        AppLogger.log("Setup Ward from Repo: $cls")
                    }
                }else{
                    // If the state is null or empty, no section is set or selected.
                    viewModel.wardClassesState.value?.firstOrNull()?.run {
                        AppLogger.log("Setup Ward from VM: $this")
                        viewModel.roomsInfoRepository.setCurrentSection(classSectionId = this.id)
                        viewModel.roomsRepository.selectClass(this.id)
                    }
                }
            }
        }
    }
}
