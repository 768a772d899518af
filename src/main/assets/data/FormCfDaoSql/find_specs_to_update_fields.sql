select distinct cf.cfid, cf.pk, cf.drill_idx, cf.cgid, cf.tab_pk
from config_field cf
join wf_step_tab t on t._id = cf.tab_id
-- bound: local step id
where t.step_id = ?
